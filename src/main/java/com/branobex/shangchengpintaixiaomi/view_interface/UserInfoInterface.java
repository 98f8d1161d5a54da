/*
 * Single-method listener through which implementers receive the loaded UserInfo object.
 */
package com.branobex.shangchengpintaixiaomi.view_interface;

import com.branobex.shangchengpintaixiaomi.model.UserInfo;

/**
 * 获取用户信息成功的回调
 */
public interface UserInfoInterface {
    void getUserInfoSuccess(UserInfo userInfo);
}
