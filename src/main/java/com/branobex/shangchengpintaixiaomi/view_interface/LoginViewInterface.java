/*
 * Lets the login presenter switch between login modes and toggle password visibility.
 */
package com.branobex.shangchengpintaixiaomi.view_interface;

/**
 * 登录界面: what PresenterLoginInterface drives.
 */
public interface LoginViewInterface {
    void changeLoginMethod(boolean isUserPswLogin);

    void chngePswShowType(boolean isHidden);
}
