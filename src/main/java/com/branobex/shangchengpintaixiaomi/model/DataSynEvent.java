package com.branobex.shangchengpintaixiaomi.model;

/**
 * EventBus message between screens; the count says what happened.
 */
public class DataSynEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
