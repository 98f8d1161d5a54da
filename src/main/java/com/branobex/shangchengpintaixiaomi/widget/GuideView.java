/*
 * Builds a full-screen layer on the activity's decor view that shows an optional background colour
 * and places one custom view next to a target view. The Builder sets fields on a GuideView that
 * only it can create. show() measures the custom view, works out margins from the target's window
 * position, the direction and the offset, and attaches the layer; hide() detaches it. A tap
 * anywhere on the layer calls the callback first, then closes the layer if onClickExit is set.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层: a full-screen shade over the activity with a custom view placed beside the target view;
 * a tap closes it when asked to.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    /**
     * BOTTOM unless set; it picks the side of the target the custom view sits on.
     */
    private Direction direction = Direction.BOTTOM;
    /**
     * Pixel offsets added after the side is chosen; they may be negative.
     */
    private int offsetX;
    private int offsetY;
    private boolean onClickExit;
    private OnClickCallback onClickCallback;

    private GuideView(Context context) {
        super(context);
    }

    public void show() {
        // Clearing earlier content means a repeated show replaces the custom view instead of
        // adding a second one.
        removeAllViews();
        // Without both views the layer still appears, with its background and click handling but
        // empty.
        if (customGuideView != null && targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measured with no limits to learn its natural size, which is needed before layout to
            // place it left of or above the target.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            customGuideView.measure(unspecified, unspecified);
            // Target at (100,300) sized 80x40, guide 120x60, TOP, offset (0,-10): left 100, top
            // 300-10-60=230.
            params.leftMargin = location[0] + offsetX + (direction == Direction.RIGHT ? targetView.getWidth() : 0)
                    - (direction == Direction.LEFT ? customGuideView.getMeasuredWidth() : 0);
            params.topMargin = location[1] + offsetY + (direction == Direction.BOTTOM ? targetView.getHeight() : 0)
                    - (direction == Direction.TOP ? customGuideView.getMeasuredHeight() : 0);
            // addView throws if the view already has a parent, for example from an earlier show.
            if (customGuideView.getParent() != null) {
                ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
            }
            addView(customGuideView, params);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
                if (onClickExit) {
                    hide();
                }
            }
        });
        // Attached once, and only for an Activity context; other contexts leave it unattached and
        // nothing shows. Filling the decor view lets window coordinates serve directly as margins.
        if (getParent() == null && getContext() instanceof Activity) {
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Only detaches the layer; its views stay, so show can attach it again.
     */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Each Builder owns one GuideView and build returns that same instance, so later builder calls
     * still change it.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        /**
         * Applied straight to the layer's background, which is seen as the shade once shown.
         */
        public Builder setBgColor(int color) {
            guideView.setBackgroundColor(color);
            return this;
        }

        public Builder setShape(MyShape shape) {
            return this;
        }

        public Builder setOnclickExit(boolean onClickExit) {
            guideView.onClickExit = onClickExit;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
