package com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener;

/**
 * Carries the listener that a reply is handed to.
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener;

    public DisposeDataHandle(DisposeDataListener listener) {
        this.mListener = listener;
    }
}
