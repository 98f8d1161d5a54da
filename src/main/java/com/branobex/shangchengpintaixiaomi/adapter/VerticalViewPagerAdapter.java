/*
 * A vertical pager with one page for each good. setData copies the list and notifies the pager;
 * because getItemPosition returns POSITION_NONE, every page is rebuilt, which keeps the "n/total"
 * counter current. instantiateItem fills a page from its Goodlist and gives the back, share, buy
 * and image views one listener that branches on the view id. The screen receives these taps
 * through ClickOnListenner.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.SpecificChina.Goodlist;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好货: one good a page, with back, share and buy buttons reported to the screen.
 */
public class VerticalViewPagerAdapter extends PagerAdapter {

    /**
     * clickSahare and clickItem receive the goods id, and clickBuy receives the goods id and a
     * spec id.
     */
    public interface ClickOnListenner {
        void clickBack();

        void clickSahare(String info);

        void clickBuy(String goodId, String specId);

        void clickItem(String goodId);
    }

    private Context mContext;
    private VerticalViewPager mViewPager;
    private List<Goodlist> list_data = new ArrayList<>();
    private ClickOnListenner mListenner;

    public VerticalViewPagerAdapter(Context context, VerticalViewPager viewPager) {
        this.mContext = context;
        this.mViewPager = viewPager;
    }

    public void setClickOnListenner(ClickOnListenner listenner) {
        this.mListenner = listenner;
    }

    public void setData(List<Goodlist> list_data) {
        // The list is copied, so the caller's later edits have no effect until setData is called
        // again.
        this.list_data = new ArrayList<>(list_data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is dropped and rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Goodlist good = list_data.get(position);
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_vertical_find_good, container, false);
        ImageLoaderManager.getInstance(mContext).displayImage((ImageView) page.findViewById(R.id.image_good), good.getGoodsImage());
        ((TextView) page.findViewById(R.id.tv_good_name)).setText(good.getGoodsName());
        ((TextView) page.findViewById(R.id.tv_describe)).setText(good.getGoodsBrief());
        ((TextView) page.findViewById(R.id.tv_price)).setText("￥" + good.getPrice());
        ((TextView) page.findViewById(R.id.tv_page)).setText((position + 1) + "/" + list_data.size());
        // One listener serves all four views and branches on v.getId().
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mListenner == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.image_back:
                        mListenner.clickBack();
                        break;
                    case R.id.image_share:
                        mListenner.clickSahare(good.getGoodsId());
                        break;
                    case R.id.tv_buy:
                        // Buy passes an empty spec id.
                        mListenner.clickBuy(good.getGoodsId(), "");
                        break;
                    // Only the image_good view reaches this case, since the other three ids are
                    // handled above.
                    default:
                        mListenner.clickItem(good.getGoodsId());
                        break;
                }
            }
        };
        page.findViewById(R.id.image_back).setOnClickListener(click);
        page.findViewById(R.id.image_share).setOnClickListener(click);
        page.findViewById(R.id.tv_buy).setOnClickListener(click);
        page.findViewById(R.id.image_good).setOnClickListener(click);
        // The page must be added to the container before it is returned as the key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed by its key, which is the view itself.
        container.removeView((View) object);
    }
}
