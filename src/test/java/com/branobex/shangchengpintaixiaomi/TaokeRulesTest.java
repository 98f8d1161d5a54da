/*
 * Checks AdapterListViewHotSalse's rank icons directly, without opening any screen. Four copies of
 * one parsed good fill the adapter, each row built by getView is inspected for the drawable on
 * image_ranking, and one built row is then passed back in for reuse.
 */
package com.branobex.shangchengpintaixiaomi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.adapter.AdapterListViewHotSalse;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h1400dp")
public class TaokeRulesTest {

    /** The hot-sale list marks its first three places with the first, second and third icons, and no other. */
    @Test
    public void rankIconsMarkTheFirstThreePlaces() {
        // Only the row position decides the icon, so one minimal good parsed from JSON stands for
        // all four rows.
        TaoBaoHomeData.DataBean.GoodsArrBean good = GsonUtils.parseJSON("{\"num_iid\":\"1\",\"title\":\"t\",\"zk_final_price\":\"9\",\"coupon_amount\":\"1\"}",
                TaoBaoHomeData.DataBean.GoodsArrBean.class);
        AdapterListViewHotSalse<TaoBaoHomeData.DataBean.GoodsArrBean> adapter = new AdapterListViewHotSalse<>(RuntimeEnvironment.getApplication(), R.layout.layout_item_listview_all_hot_salse);
        adapter.setArrayListData(Arrays.asList(good, good, good, good));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] icons = {R.mipmap.first, R.mipmap.second, R.mipmap.three};
        // Positions 0, 1 and 2 expect icons[0], icons[1] and icons[2]; position 3 must have no
        // drawable at all.
        for (int position = 0; position < 4; position++) {
            ImageView rank = (ImageView) adapter.getView(position, null, parent).findViewById(R.id.image_ranking);
            if (position < 3) {
                assertEquals(icons[position], shadowOf(rank.getDrawable()).getCreatedFromResId());
            } else {
                assertNull(rank.getDrawable());
            }
        }
        // a first place's row, scrolled off and reused for the fourth place, loses its rank icon
        View row = adapter.getView(0, null, parent);
        // The first-place row is passed as convertView for position 3. The adapter has to clear
        // the icon it set, or the fourth row would keep R.mipmap.first.
        assertNull(((ImageView) adapter.getView(3, row, parent).findViewById(R.id.image_ranking)).getDrawable());
    }
}
