/*
 * Shows recommended goods in an auto-scrolling MZBannerView, where each page can add the good to
 * the user's shop, open its share screen or open its detail screen. A caller first passes the
 * goods and the banner to setView, then calls setBannerData, which uses the banner stored by
 * setView. Page holders are inner instances, so they share the outer context and the single
 * GetCommonRequest. Add requests started from any page therefore report back through getAddResult,
 * which posts an EventBus event when an add succeeds.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.GoodDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.ShareGoodActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.model.DataSynEvent;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.Haogoodlist;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.widget.AutoFitTextView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BannerMobileGoodRecommend implements GetCommonRequest.AddGoodListenner {

    private ArrayList<Haogoodlist> list_top_banner = new ArrayList<Haogoodlist>();
    private Context mContext;
    private MZBannerView mzBannerView;
    private GetCommonRequest commonRequest;

    public BannerMobileGoodRecommend(Context context) {
        this.mContext = context;
        // The request helper is built with a null second argument, and this object is registered
        // as its listener, so every add-good result from the pages arrives in getAddResult.
        commonRequest = new GetCommonRequest(context, null);
        commonRequest.setAddGoodListenner(this);
    }

    public void setView(ArrayList<Haogoodlist> list_data, MZBannerView mzBannerView) {
        // Clears the owned list and copies the items in rather than keeping the caller's list, so
        // later changes to list_data do not reach the banner until setView runs again.
        list_top_banner.clear();
        list_top_banner.addAll(list_data);
        this.mzBannerView = mzBannerView;
    }

    public void setBannerData(int DelayedTime) {
        // DelayedTime becomes the banner's interval between automatic page turns; the indicator is
        // hidden and autoplay starts right away whatever the list size.
        mzBannerView.setDelayedTime(DelayedTime);
        mzBannerView.setIndicatorVisible(false);
        // The banner asks this creator for holders, and each call returns a new
        // CommonBannerImageViewHolder that can reach mContext and commonRequest because it is an
        // inner class.
        mzBannerView.setPages(list_top_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });
        mzBannerView.start();
    }

    class CommonBannerImageViewHolder implements MZViewHolder<Haogoodlist> {
        private RelativeLayout relative_item_good, relative_add_recommend;
        private ImageView image_recommend_logo, image_add_recommend;
        private TextView tv_recommend_introduction, tv_month_salse, tv_salse_people,
                tv_recommend_price;
        private AutoFitTextView tv_yongjin;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the root layout parameters of the item layout are
            // not resolved against a parent at this point.
            View inflate = LayoutInflater.from(context).inflate(R.layout
                    .item_viewpager_mobile_shop_commodity, null);
            relative_item_good = (RelativeLayout) inflate.findViewById(R.id.relative_item_good);
            image_recommend_logo = (ImageView) inflate.findViewById(R.id.image_recommend_logo);
            tv_recommend_introduction = (TextView) inflate.findViewById(R.id
                    .tv_recommend_introduction);
            tv_month_salse = (TextView) inflate.findViewById(R.id.tv_month_salse);
            tv_salse_people = (TextView) inflate.findViewById(R.id.tv_salse_people);
            tv_recommend_price = (TextView) inflate.findViewById(R.id.tv_recommend_price);
            tv_yongjin = (AutoFitTextView) inflate.findViewById(R.id.tv_yongjin);
            relative_add_recommend = (RelativeLayout) inflate.findViewById(R.id
                    .relative_add_recommend);
            image_add_recommend = (ImageView) inflate.findViewById(R.id.image_add_recommend);
            return inflate;
        }

        @Override
        public void onBind(Context context, final int position, final Haogoodlist objectData) {
            // Image loading uses the outer mContext rather than the context the banner passes in.
            ImageLoaderManager.getInstance(mContext).displayImage(image_recommend_logo,
                    objectData.getGoodsImage());
            tv_recommend_introduction.setText(objectData.getGoodsName());
            // Labels are built by concatenation; for example, a price of 19.9 shows as ￥19.9, and
            // a buy number of 5 shows as a line saying 5 people are selling it.
            tv_recommend_price.setText("￥" + objectData.getPrice());
            tv_salse_people.setText("有" + objectData.getBuyNum() + "人在卖");
            tv_month_salse.setText("月销售" + objectData.getSalesVolume() + "件");
            tv_yongjin.setText("赚￥" + objectData.getCommission());
            // Only the exact string "0" gets the add icon; any other value, including null, gets
            // the share icon.
            if ("0".equals(objectData.getIsGoods())) {//未加入
                image_add_recommend.setImageResource(R.mipmap.mobile_add_good);
            } else {//已加入
                image_add_recommend.setImageResource(R.mipmap.mobile_good_share);
            }
            relative_add_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, so the action follows the item's flag
                    // at that moment: an item flagged "0" sends an add request with the shop id
                    // and its page position, and any other item opens sharing.
                    if ("0".equals(objectData.getIsGoods())) {//未加入
                        commonRequest.requestAddMobileGood(position, SettingUtiles.getShopId
                                        (mContext),
                                objectData.getGoodsId(), true);
                    } else {//已加入
                        ShareGoodActivity.openShareGoodActivity(mContext, objectData
                                .getGoodsId());
                    }
                }
            });
            relative_item_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commission is passed as text by appending an empty string, together with
                    // the item's current flag.
                    GoodDetailActivity.openGoodDetailActivity(mContext, objectData.getGoodsId(),
                            true, objectData.getIsGoods(), false, objectData.getCommission() +
                                    "");
                }
            });
        }
    }

    @Override
    public void getAddResult(boolean isSuccess, int position) {
        // Only a successful add posts anything, sending an event whose count is 7 to the default
        // EventBus; a failed add is silent.
        if (isSuccess) {
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCount(7);
            EventBus.getDefault().post(dataSynEvent);
        }
    }
}
