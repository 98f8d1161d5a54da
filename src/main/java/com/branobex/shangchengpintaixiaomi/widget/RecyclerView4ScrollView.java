/*
 * RecyclerView that ignores the parent's height limit when measuring, so it grows to the full
 * height of its items.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测量时高度不受父布局限制，使RecyclerView按内容完整展开
 *
 */
public class RecyclerView4ScrollView extends RecyclerView {
    public RecyclerView4ScrollView(Context context) {
        super(context);
    }

    public RecyclerView4ScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView4ScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightSpec) {
        // Shifting by 2 leaves the largest size a MeasureSpec's 30-bit size field can hold;
        // AT_MOST lets the content decide the height below that.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
