package com.branobex.shangchengpintaixiaomi.constants;

/**
 * 常量: the address uploaded images are served under (the image's key is appended). The setting
 * shop.images.url (a system property) picks it, as shop.backend.url does the backend's; without it
 * the code's own address is used.
 */
public class Constants {
    public static final String qiniu_link_common = System.getProperty("shop.images.url", "http://images.example/");
}
