/*
 * Screen side of the goods detail page. A presenter pushes ready-made strings for prices, coupons,
 * address, attributes, service, weight, freight, store and comments. It also hands over the
 * adapters for the image banner, the store's goods and the comment tags, and it asks the view to
 * load the detail H5 page and to scroll to the top.
 */
package com.branobex.shangchengpintaixiaomi.view_interface;

import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.adapter.CommonBannerAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.FlowLayoutCommonAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

/**
 * What the goods detail presenter drives on its screen.
 */
public interface ViewGoodDetail {
    void notifyGoodImageBannerAdapter(CommonBannerAdapter bannerAdapter, ArrayList<String> list_image_url);

    /**
     * Takes the total image count first and the current position second.
     */
    void setGoodImageCurrentNum(int allNum, int currentNum);

    void setIsCollect(boolean isCollect);

    /**
     * Hands out the cart-count TextView so the presenter writes into it directly rather than
     * through a setter.
     */
    TextView getTvCartNum();

    void setGoodMessage(boolean isVipMember, String goodName, String current_price, String current_vip_price, String old_price, String month_salse_num, String save_money);

    void setCoupons(String coupons);

    void setAdress(String adress);

    void setAttr(String attr);

    void setServer(String server);

    void setWeight(String weight);

    void setFreight(String freight);

    void setStoreMessage(boolean isShowStoreMessage, String store_logo, String store_name, String online_salse_num);

    void notifyStoreGoodAdapter(CommonAdapter mAdapter);

    void setCommentMessage(String commentNum, String commentScore);

    void notifyCommentTagFlowLayoutAdapter(FlowLayoutCommonAdapter mFlowLayoutCommentTagAdapter, ArrayList<String> list_comment_tag);

    void loadDetailH5Url(String h5Url);

    void scrollTop();
}
