package com.branobex.shangchengpintaixiaomi.view_interface;

import android.graphics.Bitmap;

/**
 * Receives an image once it has been loaded.
 */
public interface LoadImageListenner {
    void loadDrawable(Bitmap bitmap);
}
