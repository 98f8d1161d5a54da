/*
 * Exposes one permission name as a compile-time string constant for reference elsewhere.
 */
package com.branobex.shangchengpintaixiaomi;

public final class Manifest {
  public static final class permission {
    public static final String shangchengpintaixiaomi = "getui.permission.GetuiService.com.yidong.shangchengpintaixiaomi";
  }
}
