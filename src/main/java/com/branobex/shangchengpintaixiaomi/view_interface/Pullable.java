package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * A view that tells a pull layout whether it may be pulled down (refresh) or up (load more).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
