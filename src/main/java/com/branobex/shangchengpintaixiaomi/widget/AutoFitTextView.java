/*
 * Keeps a label on one line and shrinks its text to fit the width. After each measure it steps the
 * size down one pixel at a time, starting from the size the view was created with. It stops when
 * the text fits between the paddings or the size reaches the minimum.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line TextView whose text size shrinks until the text fits its width.
 */
public class AutoFitTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_PX = 8;
    /**
     * Read once at construction, so each fit starts from it again and text can grow back when it
     * gets shorter.
     */
    private float maxTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fitText(getMeasuredWidth());
    }

    private void fitText(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // There is nothing to fit before a width is known or when there is no text.
        if (available <= 0 || getText() == null) {
            return;
        }
        // Trial sizes are set on a copy so the view's own paint stays untouched during the search.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // For example, from 42 px the loop tries 41, 40 and so on, keeping the first size whose
        // measured width fits, or stopping once the size is 8 or below.
        while (size > MIN_TEXT_SIZE_PX && paint.measureText(getText().toString()) > available) {
            size--;
            paint.setTextSize(size);
        }
        // Skipping an unchanged size avoids a relayout on every measure pass.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
