package com.branobex.shangchengpintaixiaomi;

import com.branobex.shangchengpintaixiaomi.model.GxUserIncomeAnalyseData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.MPChartManager;
import com.branobex.shangchengpintaixiaomi.widget.MPAndroidPieChart.MyPieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaokeRulesTest {

    /** The revenue pie: each part's slice is its share of the whole, and the slices close the circle. */
    @Test
    public void chartSharesSumToTheWhole() {
        GxUserIncomeAnalyseData data = GsonUtils.parseJSON("{\"result\":true,\"data\":{\"totalShoppingScore\":\"40\","
                + "\"score\":[{\"name\":\"已付款\",\"value\":10},{\"name\":\"已结算\",\"value\":30}]}}", GxUserIncomeAnalyseData.class);
        MyPieChart chart = new MyPieChart(RuntimeEnvironment.getApplication(), null);
        new MPChartManager<GxUserIncomeAnalyseData.DataBean.ScoreBean>().usePieChartModule(chart, data.getData().getScore());
        float[] angles = chart.getDrawAngles();
        assertEquals(2, angles.length);
        assertEquals(90f, angles[0], 0.01f);
        assertEquals(360f, angles[0] + angles[1], 0.01f);
    }
}
