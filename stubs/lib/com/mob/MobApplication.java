// Plain stand-in for Mob's application base class: nothing is set up for sharing or sign-in here.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
