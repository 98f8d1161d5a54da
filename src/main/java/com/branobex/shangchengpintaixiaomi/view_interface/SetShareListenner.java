package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * 分享面板点击了某个平台 ("QQ", "QZone", or "copy" for copying the link)
 */
public interface SetShareListenner {
    void clickPlatForm(String platformName);
}
