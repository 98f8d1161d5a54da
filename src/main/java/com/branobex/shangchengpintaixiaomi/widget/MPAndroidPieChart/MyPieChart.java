/*
 * Adds nothing to PieChart beyond a constructor for inflating it from layout XML with attributes.
 */
package com.branobex.shangchengpintaixiaomi.widget.MPAndroidPieChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * 收益分析饼状图.
 */
public class MyPieChart extends PieChart {

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
