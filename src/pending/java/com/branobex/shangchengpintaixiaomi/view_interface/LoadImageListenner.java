// Pending placeholder (mall area): the image-loaded callback GlideUtile calls.
package com.branobex.shangchengpintaixiaomi.view_interface;

import android.graphics.Bitmap;

public interface LoadImageListenner {
    void loadDrawable(Bitmap bitmap);
}
