package com.branobex.shangchengpintaixiaomi.constants;

/**
 * 常量: the address uploaded images are served under (the image's key is appended).
 */
public class Constants {
    public static final String qiniu_link_common = "http://images.example/";
}
