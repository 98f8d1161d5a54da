package com.branobex.shangchengpintaixiaomi.commonclass;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The image loader handed to the customer-service SDK.
 */
public class UILImageLoader implements UnicornImageLoader {
}
