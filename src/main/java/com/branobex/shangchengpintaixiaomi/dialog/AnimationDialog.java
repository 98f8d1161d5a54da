/*
 * Dialog showing a loading icon that the caller spins with startAnimation and stops with
 * stopAnimation; showing or closing the dialog does not start or stop the rotation itself.
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 跳转淘宝时的等待动画: a spinning icon while the Taobao page opens.
 */
public class AnimationDialog extends Dialog {
    private final ImageView image_loading;
    private final RotateAnimation rotate;

    public AnimationDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_animation);
        image_loading = (ImageView) findViewById(R.id.image_loading);
        // Rotates about the icon's own centre, one full turn per 1000 ms, repeating until cleared.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
    }

    public void startAnimation() {
        image_loading.startAnimation(rotate);
    }

    public void stopAnimation() {
        image_loading.clearAnimation();
    }
}
