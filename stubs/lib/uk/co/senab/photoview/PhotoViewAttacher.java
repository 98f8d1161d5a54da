// Stand-in for the photo view library, written for this project: only the members this app calls.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView photo taps (position within the shown photo, 0..1 on each axis) and a
 * double tap that zooms in twice around the tapped point, or back out.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector gestures;
    private OnPhotoTapListener onPhotoTapListener;
    private float tapX = -1, tapY = -1;
    private boolean zoomed;

    PhotoViewAttacher(ImageView view) {
        this.imageView = view;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapX = e.getX();
                tapY = e.getY();
                return imageView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    /** A click on the view: reports the last tap point, or the middle when it came without a touch. */
    void onClick() {
        RectF shown = shownRect();
        float x = tapX < 0 ? shown.centerX() : tapX;
        float y = tapY < 0 ? shown.centerY() : tapY;
        tapX = tapY = -1;
        if (onPhotoTapListener != null && shown.contains(x, y)) {
            onPhotoTapListener.onPhotoTap(imageView, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
        }
    }

    /** A new image is shown unzoomed. */
    void reset() {
        if (zoomed) {
            zoomed = false;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private void toggleZoom(float x, float y) {
        if (zoomed || imageView.getDrawable() == null) {
            reset();
            return;
        }
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postScale(2f, 2f, x - imageView.getPaddingLeft(), y - imageView.getPaddingTop());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        zoomed = true;
    }

    private RectF shownRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new RectF(0, 0, Math.max(1, imageView.getWidth()), Math.max(1, imageView.getHeight()));
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
