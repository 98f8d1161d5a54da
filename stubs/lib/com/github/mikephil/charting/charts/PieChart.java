// Stand-in for MPAndroidChart's PieChart (not served from Maven Central): draws one arc per entry, sized by its share of the total.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private PieData mData;
    private float[] mDrawAngles = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        PieDataSet set = data == null ? null : data.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        float sum = data == null ? 0 : data.getYValueSum();
        mDrawAngles = new float[count];
        for (int i = 0; i < count; i++) {
            mDrawAngles[i] = sum <= 0 ? 0 : set.getEntryForIndex(i).getValue() / sum * 360f;
        }
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** The sweep of each slice in degrees, in entry order. */
    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // text.
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        mOval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90f;
        for (int i = 0; i < mDrawAngles.length; i++) {
            mPaint.setColor(mData.getDataSet().getColor(i));
            // Slices are full wedges with no centre hole, value labels or legend, unlike
            // MPAndroidChart, which draws a hole by default.
            canvas.drawArc(mOval, start, mDrawAngles[i], true, mPaint);
            start += mDrawAngles[i];
        }
    }
}
