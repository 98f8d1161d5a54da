// Plain stand-in for Qiyu's status-bar notice settings: which screen a notice would open.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
