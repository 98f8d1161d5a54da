// Stand-in for the qiniu SDK's upload options: extra form fields and the mime type.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, Object progressHandler, Object cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
    }
}
