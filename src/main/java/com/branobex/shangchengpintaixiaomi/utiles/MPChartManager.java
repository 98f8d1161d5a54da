/*
 * Turns a list into pie-chart data: each score item becomes a slice valued and labelled by it, and
 * the slices are coloured from a fixed five-colour palette.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.graphics.Color;

import com.branobex.shangchengpintaixiaomi.model.GxUserIncomeAnalyseData;
import com.branobex.shangchengpintaixiaomi.widget.MPAndroidPieChart.MyPieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图表管理: fills a pie chart with one slice per item.
 */
public class MPChartManager<T> {

    private static final List<Integer> COLORS = Arrays.asList(Color.parseColor("#FF5000"), Color.parseColor("#FFB400"),
            Color.parseColor("#2EBBFF"), Color.parseColor("#4CD964"), Color.parseColor("#9B7CFF"));

    public void usePieChartModule(MyPieChart pieChart, List<T> list) {
        List<PieEntry> entries = new ArrayList<>();
        for (T item : list) {
            // Items of any other type add no slice, so a list without score items gives an empty
            // chart.
            if (item instanceof GxUserIncomeAnalyseData.DataBean.ScoreBean) {
                GxUserIncomeAnalyseData.DataBean.ScoreBean score = (GxUserIncomeAnalyseData.DataBean.ScoreBean) item;
                entries.add(new PieEntry(score.getValue(), score.getName()));
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // MPAndroidChart picks slice colours by index modulo the list size, so a sixth slice
        // reuses the first colour.
        dataSet.setColors(COLORS);
        pieChart.setData(new PieData(dataSet));
    }
}
