// Plain stand-in for Qiyu's image loader hook: the stand-in chat never loads images, so it asks for nothing.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
