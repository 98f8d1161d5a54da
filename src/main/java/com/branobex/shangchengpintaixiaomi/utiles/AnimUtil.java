package com.branobex.shangchengpintaixiaomi.utiles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具
 */
public class AnimUtil {

    /**
     * Flips around the Y axis from oldView to newView in time ms: oldView turns away in the first
     * half and is hidden, then newView is shown and turns in.
     */
    public static void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        ObjectAnimator out = ObjectAnimator.ofFloat(oldView, "rotationY", 0f, 90f).setDuration(time / 2);
        final ObjectAnimator in = ObjectAnimator.ofFloat(newView, "rotationY", -90f, 0f).setDuration(time / 2);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                oldView.setRotationY(0f);
                newView.setVisibility(View.VISIBLE);
                in.start();
            }
        });
        out.start();
    }
}
