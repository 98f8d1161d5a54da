/*
 * Serves as the base screen for the activities here. Each screen registers itself with the
 * ActivityManagerUtiles singleton in onCreate and leaves it in onDestroy, so that registry holds
 * the screens between those two calls. Subclasses check permissions with hasPermission and ask for
 * them with requestPermision. They override callCamera or readPhone to act once the system's
 * answer reaches onRequestPermissionsResult.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.branobex.shangchengpintaixiaomi.utiles.ActivityManagerUtiles;

/**
 * 基类: keeps the screen in ActivityManagerUtiles and asks for single permissions; a granted
 * request code calls its hook (2 camera, 6 phone state).
 */
public class BaseActivityPermisionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtiles.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtiles.getInstance().removeActivity(this);
    }

    /**
     * Returns true only when every permission given is granted, and stops at the first one that is
     * missing; an empty argument list yields true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermision(int code, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is looked at, so a request for several permissions runs its
        // hook when the first alone is granted; an empty result array, which a cancelled dialog
        // can give, does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case 2:
                callCamera();
                break;
            case 6:
                readPhone();
                break;
        }
    }

    /**
     * Empty hook that subclasses override; it runs only after request code 2 comes back granted.
     */
    public void callCamera() {
    }

    public void readPhone() {
    }
}
