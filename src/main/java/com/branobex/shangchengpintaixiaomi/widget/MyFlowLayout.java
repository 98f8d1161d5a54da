/*
 * Places visible children left to right and starts a new row when the next child would pass the
 * inner width. onMeasure and onLayout run the same row-breaking walk, so the two must stay in step
 * or children will be placed where they were not measured. Spacing goes between children and
 * between rows, never at the edges.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when the width is used up.
 */
public class MyFlowLayout extends ViewGroup {
    /**
     * Default gaps in pixels; setters truncate floats and call requestLayout so both passes rerun.
     */
    private int mHorizontalSpacing = 10;
    private int mVerticalSpacing = 10;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerticalSpacing(float spacing) {
        this.mVerticalSpacing = (int) spacing;
        requestLayout();
    }

    public void setHorizontalSpacing(float spacing) {
        this.mHorizontalSpacing = (int) spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything fits on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild takes the padding off the parent spec for each child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x>0 keeps a child wider than the row on its own row. With inner width 100, spacing
            // 10 and widths 40, 40, 30, the third child wraps because 100+30>100.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            x += w + mHorizontalSpacing;
            // x carries a trailing gap, which is removed when recording the widest row.
            usedWidth = Math.max(usedWidth, x - mHorizontalSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // Height is the rows above plus the last row; width is exact only for EXACTLY.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Derived from the final bounds; with a wrapped width this equals the measured used width,
        // so rows break as they did in onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
