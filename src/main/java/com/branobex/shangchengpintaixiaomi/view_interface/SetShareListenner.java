package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * 分享平台点击的监听
 */
public interface SetShareListenner {
    void clickPlatForm(String platformName);
}
