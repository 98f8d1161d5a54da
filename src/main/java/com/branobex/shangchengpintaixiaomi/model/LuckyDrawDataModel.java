package com.branobex.shangchengpintaixiaomi.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One slot of the lucky-draw board: its frame, the prize face, the hidden (back) face and the
 * frame's position, read before the gather animation.
 */
public class LuckyDrawDataModel {
    private FrameLayout frame_item;
    private ImageView image_item;
    private ImageView image_item_hidden;
    private float itemX;
    private float itemY;

    public FrameLayout getFrame_item() {
        return frame_item;
    }

    public void setFrame_item(FrameLayout frame_item) {
        this.frame_item = frame_item;
    }

    public ImageView getImage_item() {
        return image_item;
    }

    public void setImage_item(ImageView image_item) {
        this.image_item = image_item;
    }

    public ImageView getImage_item_hidden() {
        return image_item_hidden;
    }

    public void setImage_item_hidden(ImageView image_item_hidden) {
        this.image_item_hidden = image_item_hidden;
    }

    public float getItemX() {
        return itemX;
    }

    public void setItemX(float itemX) {
        this.itemX = itemX;
    }

    public float getItemY() {
        return itemY;
    }

    public void setItemY(float itemY) {
        this.itemY = itemY;
    }
}
