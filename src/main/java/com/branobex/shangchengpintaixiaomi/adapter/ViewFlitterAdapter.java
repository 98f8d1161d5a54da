/*
 * Fills a ViewFlipper with one inflated item view per list element and starts it cycling through
 * them, with fromType deciding how each element is cast and rendered: 0 shows an article title, 1
 * shows a group-buy starter with avatar, 2 shows a prize-winner line. setData only stores the list
 * and the two links, and the views are rebuilt only when notifyData is called afterwards. Clicks
 * on type 0 and 1 items go to an inner listener that reads the element at its saved index from the
 * shared list and opens a detail screen or a web page.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.LettersDetailActivity;
import com.branobex.shangchengpintaixiaomi.activity.WebViewH5Activity;
import com.branobex.shangchengpintaixiaomi.model.ArticleList;
import com.branobex.shangchengpintaixiaomi.model.DrawGoodListBean;
import com.branobex.shangchengpintaixiaomi.model.PinTuanData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;

import java.util.ArrayList;

public class ViewFlitterAdapter<T>{
    private Context mContext;
    private int mLayoutId;
    /**
     * setData refills this list in place, and the click listeners read from it by index when
     * clicked, so calling setData without notifyData changes what the visible items open.
     */
    private ArrayList<T> list_news = new ArrayList<>();
    private ViewFlipper mViewFlipper;
    private int animalInId;
    private int animalOutId;
    /**
     * Every element must be of the class matching this value; the casts in setmViewFlipperData and
     * onClick throw ClassCastException otherwise.
     */
    private int fromType;
   //拼单邀请页跳转的h5链接
    private String ptuanInviteLink;
    /**
     * Link opened for a group buy started by someone other than the current user; ptuanInviteLink
     * is used when the current user started it.
     */
    private String joinLink;
    public ViewFlitterAdapter(int fromType, Context mContext, int mLayoutId, ViewFlipper mViewFlipper, int animalInId, int animalOutId) {
        this.mContext = mContext;
        this.fromType=fromType;
        this.mLayoutId = mLayoutId;
        this.animalInId = animalInId;
        this.animalOutId = animalOutId;
        this.mViewFlipper=mViewFlipper;
    }
    /**
     * 更新视图数据
     * @param list_ne
     */
    public void setData(ArrayList<T> list_ne,String ptuanInviteLink,String joinLink) {
        this.list_news.clear();
        this.list_news.addAll(list_ne);
        this.ptuanInviteLink=ptuanInviteLink;
        this.joinLink=joinLink;
    }
    public void notifyData(){
        setmViewFlipperData();
    }
    /**
     * 滚动界面数据刷新
     */
    private void setmViewFlipperData() {
       // Clearing first keeps repeated notifyData calls from stacking duplicate items.
       mViewFlipper.removeAllViews();
        int new_letter_size = list_news.size();
        for (int i = 0; i < new_letter_size; i++) {
            View layout =null;
            // The listener keeps the index i, not the element, so it resolves the element from
            // list_news when clicked.
            ViewFlipperItemListenner viewFlipperItemListenner=new ViewFlipperItemListenner(i);
            if(fromType==0) {
                ArticleList articleBean = (ArticleList) list_news.get(i);
                layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
                TextView tv_item_letter = layout.findViewById(R.id.tv_item_letter);
                tv_item_letter.setText(articleBean.getTitle());
                tv_item_letter.setOnClickListener(viewFlipperItemListenner);
            }else if(fromType==1){
                PinTuanData.PlistBean plistBean= (PinTuanData.PlistBean) list_news.get(i);
                layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
                ImageView image_people=layout.findViewById(R.id.image_people);
                image_people.setVisibility(View.VISIBLE);
                TextView tv_item_letter = layout.findViewById(R.id.tv_item_letter);
                ImageLoaderManager.getInstance(mContext).displayImage(image_people,plistBean.getUser_picture(),ImageLoaderManager.getInstance(mContext).getUserOptions());
                tv_item_letter.setText(plistBean.getNickname()+plistBean.getBefore_time()+"发起了拼单");
                tv_item_letter.setOnClickListener(viewFlipperItemListenner);
            }else if(fromType==2){
                // Type 2 items get no click listener, so they only display text.
                DrawGoodListBean.DataBean.OtherPrizeListBean otherPrizeListBean= (DrawGoodListBean.DataBean.OtherPrizeListBean) list_news.get(i);
                layout = LayoutInflater.from(mContext).inflate(mLayoutId, null);
                TextView tv_view_flipper=layout.findViewById(R.id.tv_view_flipper);
                tv_view_flipper.setText("恭喜 用户"+otherPrizeListBean.getUsername()+" 抽奖获得 "+otherPrizeListBean.getPrize_name());
            }
            mViewFlipper.addView(layout);
        }
        // Animations are set after all items are added, then flipping starts, restarting the cycle
        // on every refresh.
        mViewFlipper.setInAnimation(mContext, animalInId);
        mViewFlipper.setOutAnimation(mContext, animalOutId);
        mViewFlipper.startFlipping();
    }

    class ViewFlipperItemListenner implements View.OnClickListener{
        private int position;

        public ViewFlipperItemListenner(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(fromType==0) {
                ArticleList articleBean = (ArticleList) list_news.get(position);
                LettersDetailActivity.openLettersDetailActivity(mContext,
                        articleBean.getArticleId());
            }else if(fromType==1){
                // The current user id is turned into a string to compare with the item's user_id;
                // equal means the current user started this group buy, so the invite link is
                // chosen.
                int userId= SettingUtiles.getUserId(mContext);
                PinTuanData.PlistBean plistBen= (PinTuanData.PlistBean) list_news.get(position);
                String user_id = plistBen.getUser_id();
                String goodId = plistBen.getGoods_id();
                String orderId = plistBen.getOrder_id();
               String url="";
                if((userId+"").equals(user_id)){
                    url=ptuanInviteLink;
                }else{
                    url=joinLink;
                }
               // The query is appended to whichever link was chosen; for user_id 12, pt_id 5,
               // orderId 9 and goods_id 3 it adds ?userId=12&id=5&orderId=9&goodsId=3.
               url+="?userId="+user_id+"&id="+plistBen.getPt_id()+"&orderId="+orderId+"&goodsId="+goodId;
                WebViewH5Activity.openWebViewH5Activity(mContext,url,7);
            }
        }
    }
}
