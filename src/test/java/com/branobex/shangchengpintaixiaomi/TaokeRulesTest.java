package com.branobex.shangchengpintaixiaomi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.adapter.AdapterListViewHotSalse;
import com.branobex.shangchengpintaixiaomi.model.GxUserIncomeAnalyseData;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.MPChartManager;
import com.branobex.shangchengpintaixiaomi.widget.MPAndroidPieChart.MyPieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1400dp")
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

    /** Every good the taoke home lists costs its price less its coupon. */
    @Test
    public void priceWithCouponIsPriceLessCoupon() {
        AppDriver app = new AppDriver();
        TaokeJobsTest.openPage(app, 4);
        assertTrue(app.waitFor(() -> app.find("tv_after_quan_price") != null));
        ViewGroup grid = (ViewGroup) app.find("gridview_guess_like");
        assertTrue(grid.getChildCount() >= 10);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            BigDecimal price = new BigDecimal(text(row, R.id.tv_taobao_price).replace("原价￥", ""));
            BigDecimal coupon = new BigDecimal(text(row, R.id.tv_quan_num).replace("券￥", ""));
            assertEquals(0, price.subtract(coupon).compareTo(new BigDecimal(text(row, R.id.tv_after_quan_price))));
        }
        app.close();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The hot-sale list marks its first three places with the first, second and third icons, and no other. */
    @Test
    public void rankIconsMarkTheFirstThreePlaces() {
        TaoBaoHomeData.DataBean.GoodsArrBean good = GsonUtils.parseJSON("{\"num_iid\":\"1\",\"title\":\"t\",\"zk_final_price\":\"9\",\"coupon_amount\":\"1\"}",
                TaoBaoHomeData.DataBean.GoodsArrBean.class);
        AdapterListViewHotSalse<TaoBaoHomeData.DataBean.GoodsArrBean> adapter = new AdapterListViewHotSalse<>(RuntimeEnvironment.getApplication(), R.layout.layout_item_listview_all_hot_salse);
        adapter.setArrayListData(Arrays.asList(good, good, good, good));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] icons = {R.mipmap.first, R.mipmap.second, R.mipmap.three};
        for (int position = 0; position < 4; position++) {
            ImageView rank = (ImageView) adapter.getView(position, null, parent).findViewById(R.id.image_ranking);
            if (position < 3) {
                assertEquals(icons[position], shadowOf(rank.getDrawable()).getCreatedFromResId());
            } else {
                assertNull(rank.getDrawable());
            }
        }
    }
}
