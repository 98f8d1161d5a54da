package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * Receives the reply string of a GetCommonRequest call, with the code of that request.
 */
public interface GetCommonDataJsonListenner {
    void getCommonRequestData(String json, int type);
}
