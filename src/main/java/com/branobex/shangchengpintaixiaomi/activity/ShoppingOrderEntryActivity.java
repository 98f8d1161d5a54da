/*
 * Runs a card-flip lucky draw: the user submits an order number to earn draws, then starts a
 * round, picks one of eight face-down slots, and is shown the prize the server awards for that
 * pick. initDrawListData fetches the prize list, other users' wins, the user's own wins and the
 * remaining count. setUIData lays the page out on the first successful load and refreshes only the
 * count and the user's wins on later loads. A round is a chain of steps posted on image_back: flip
 * all slots face down, gather them onto the start button, spread them back, and only then attach
 * the slot listeners. isChoiceItem and isDrawing are shared by onClick, the slot listener and the
 * draw callback; they stop a new round from starting while one runs and keep two draw requests
 * from overlapping.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.ViewFlitterAdapter;
import com.branobex.shangchengpintaixiaomi.dialog.TBKGoodDetailDialog;
import com.branobex.shangchengpintaixiaomi.model.DrawEventBean;
import com.branobex.shangchengpintaixiaomi.model.DrawGoodListBean;
import com.branobex.shangchengpintaixiaomi.model.LuckyDrawDataModel;
import com.branobex.shangchengpintaixiaomi.model.OrderSnInputModel;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.popup_window.PopupWindowLucyDrawGoods;
import com.branobex.shangchengpintaixiaomi.utiles.AnimUtil;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.ScreenUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener so the five page views registered in setUIS share the single switch
 * in onClick.
 */
public class ShoppingOrderEntryActivity extends  BaseActivityPermisionActivity implements View.OnClickListener{

    private ImageView  image_back ;
    private RelativeLayout relative_title ;
    private ScrollView scrollview ;
    /**
     * Order number input; it is filtered on submit and cleared once the server accepts the order.
     */
    private EditText edit_taoke_order_id ;
    private Button btn_submit ;
    private Context mContext;
    /**
     * Feeds other users' wins into mViewPlipper; it gets its data only once, on the first
     * successful load.
     */
    private ViewFlitterAdapter<DrawGoodListBean.DataBean.OtherPrizeListBean> articleFlitterAdapter ;
    private ViewFlipper mViewPlipper ;
    private RelativeLayout relative_activitying ;
    /**
     * 抽奖的数据集合
     */
    private ArrayList<LuckyDrawDataModel>  list_lucy_date = new ArrayList<>() ;
    /**图标中心点*/
    private float translationCenterX;
    /**
     * Together with translationCenterX, this is the start button's position, read in getXAndYValue
     * just before each gather; every slot is moved by its offset from this point.
     */
    private float translationCenterY;
    /**是否动画*/
    private boolean isChoiceItem = true   ;
    // true while a draw request is on its way, so one round sends one draw
    private boolean isDrawing ;
    /**我的各种物品和其他人的物品*/
    private ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean> list_lucy_good = new ArrayList<>()  ;
    /**
     * Other users' wins, filled only on the first successful load.
     */
    private ArrayList<DrawGoodListBean.DataBean.OtherPrizeListBean> list_lucy_people = new ArrayList<>()  ;
    /**可以抽奖的商品列表*/
    private ArrayList<DrawGoodListBean.DataBean.PrizeListBean> list_draw_good_list = new ArrayList<>()  ;
    /**
     * Working copy of the prize list that the shuffle in setDrawUIData empties as it picks, so it
     * is empty again after every call.
     */
    private ArrayList<DrawGoodListBean.DataBean.PrizeListBean> list_draw_good = new ArrayList<>()  ;
    /**
     * Shuffled prize order: entry i is drawn into slot i of list_lucy_date.
     */
    private ArrayList<DrawGoodListBean.DataBean.PrizeListBean> prizeListBeen = new ArrayList<>()  ;
    private TextView tv_title ;
    private ImageView image_people_guid ;
    /**
     * One popup shared by the prize reveal after a draw and the list of the user's own wins.
     */
    private PopupWindow mPopupWindow ;
    private PopupWindowLucyDrawGoods mPopupWindowLucyDrawGoods ;
    /**
     * Cleared on the first successful load, so page setup and the first shuffle run once per
     * activity; later loads only refresh the count and the user's wins.
     */
    private boolean isFirstIn = true ;
    private RelativeLayout relative_viewflipper ;
    private ImageView image_start_draw ;
    private TextView tv_line_draw , tv_see_detail , tv_draw_times ;
    private View linear_draw_input_order ;
    private ImageView image_lucy_draw ;
    /**
     * Remaining draws as last reported by the server; it is never decremented here, only replaced
     * on each load, and the start button refuses at zero or below.
     */
    private int allDrawNum = 0 ;
    /**
     * Read once in onCreate and used by the list request and the draw request.
     */
    private int userId ;
    private TextView tv_already_draw ;
    /**
     * Starts the page with a plain intent; the activity reads no extras.
     */
    public static void openShoppingOrderEntryActivity(Context mContext){
        Intent intent = new Intent(mContext , ShoppingOrderEntryActivity.class) ;
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_entry);
        mContext = this ;
        // Runs before initUIS. This works because the dismiss listener reads relative_title only
        // when the popup closes, by which time initUIS has set it.
        initPopupWindow();
        userId = SettingUtiles.getUserId(mContext) ;
        // The user id must be read before initDrawListData, and initUIS must run before setUIS and
        // before setUIData, which use the views and the adapter.
        SettingUtiles.setActionBar(0 ,mContext) ;
        initUIS() ;
        setUIS() ;
        // The first load passes true; reloads after a draw or an accepted order pass false.
        initDrawListData(true) ;
    }

    private void initPopupWindow() {
        mPopupWindowLucyDrawGoods = new PopupWindowLucyDrawGoods() ;
        mPopupWindow = mPopupWindowLucyDrawGoods.initPopupWindow(mContext) ;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the INVISIBLE set when either popup is shown, whether it is closed by
                // touch or by the back key in onKeyDown.
                relative_title.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化获取幸运大抽奖列表
     */
    private void initDrawListData(boolean isShowDialog) {
        RequestParams parmas = new RequestParams() ;
        // The id is sent as a string; with the default int it would be "0".
        parmas.put("userId" , ""+userId);
        com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles.request_lottery_list(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString() ;
                // The whole response body is parsed into DrawGoodListBean before any view is
                // touched.
                DrawGoodListBean drawGoodListBean = GsonUtils.parseJSON(json , DrawGoodListBean.class) ;
                setUIData(drawGoodListBean);
            }

            // On failure, nothing changes: the page keeps its current layout and count, and no
            // message is shown.
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        } , isShowDialog , null);
    }

    /**
     * 设置从网络加载的数据
     * @param drawGoodListBean
     */
    private void setUIData(DrawGoodListBean drawGoodListBean) {
        // A false result takes the finished branch instead of loading the prize data.
        boolean result = drawGoodListBean.isResult() ;
        DrawGoodListBean.DataBean drawGoodListBeanData = drawGoodListBean.getData() ;
        if(result){
            if(isFirstIn){
                // These clears keep the lists from holding duplicates if this block ever ran
                // twice.
                list_draw_good_list.clear();
                list_lucy_people.clear();
                isFirstIn = false ;
                tv_title.setText(R.string.taoke_choujiang);
                tv_line_draw.setVisibility(View.GONE);
                tv_see_detail.setVisibility(View.GONE);
                linear_draw_input_order.setVisibility(View.VISIBLE);
                image_lucy_draw.setVisibility(View.VISIBLE);
                relative_viewflipper.setVisibility(View.VISIBLE);
                relative_activitying.setVisibility(View.VISIBLE);
                image_people_guid.setImageResource(R.mipmap.new_people_guid);
                scrollview.setBackgroundColor(getResources().getColor(R.color.text_color_FCD280));
                List<DrawGoodListBean.DataBean.PrizeListBean> prize_list = drawGoodListBeanData.getPrize_list();
                List<DrawGoodListBean.DataBean.OtherPrizeListBean> other_prize_list = drawGoodListBeanData.getOther_prize_list();
                list_draw_good_list.addAll(prize_list);
                list_lucy_people.addAll(other_prize_list);
                // With no wins from other users, the flipper area stays hidden, though the adapter
                // still receives the empty list.
                if(list_lucy_people.size() == 0){
                    relative_viewflipper.setVisibility(View.GONE);
                }
                articleFlitterAdapter.setData(list_lucy_people, "", "");
                articleFlitterAdapter.notifyData();
                // Shuffles the prize images into the eight slots for the first view of the page.
                setDrawUIData(list_draw_good_list);
            }
            // Refreshed on every successful load, so after a draw the count shown and the
            // start-button check follow the server.
            allDrawNum =  Integer.valueOf(drawGoodListBeanData.getLeft_prize_num()) ;
            tv_draw_times.setText("您有"+allDrawNum+"次抽奖机会");
            // Replaced, not appended, so the win list popup shows the latest server list without
            // repeats.
            list_lucy_good.clear();
            List<DrawGoodListBean.DataBean.UserPrizeListBean> user_prize_list = drawGoodListBeanData.getUser_prize_list();
            list_lucy_good.addAll(user_prize_list);
        }else{
            // Finished state: only the guide image and the two links change, and the count and
            // lists keep their previous values.
            image_people_guid.setImageResource(R.mipmap.finish_draw_new_guid);
            tv_see_detail.setVisibility(View.VISIBLE);
            tv_line_draw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置抽奖UI
     * @param list_draw
     */
    private void setDrawUIData(ArrayList<DrawGoodListBean.DataBean.PrizeListBean> list_draw){
        // Shuffles a copy so list_draw_good_list stays intact for the next round's reshuffle.
        list_draw_good.clear();
        list_draw_good.addAll(list_draw);
        prizeListBeen.clear();
        Random random=new Random();
        // 随机打乱顺序：每次从剩余列表中随机取出一个
        int size = list_draw_good.size();
        for(int i=0;i<size;i++){
            int d=random.nextInt(list_draw_good.size());
            DrawGoodListBean.DataBean.PrizeListBean prizeListBean = list_draw_good.get(d) ;
            prizeListBeen.add(prizeListBean) ;
            list_draw_good.remove(d) ;
        }
        // Prize i is shown in slot i, so the prize list can have no more entries than
        // list_lucy_date has slots; slots beyond the prize count keep their old image.
        for(int i = 0 ; i < prizeListBeen.size() ; i++){
            DrawGoodListBean.DataBean.PrizeListBean prizeListBean = prizeListBeen.get(i) ;
            // The rounded-corner radius is 15dp, converted to pixels for the loader options.
            ImageLoader.getInstance().displayImage(prizeListBean.getImage() , list_lucy_date.get(i).getImage_item(), ImageLoaderManager.getInstance(mContext).getRoundOptions(ScreenUtils.convertDpToPixel(mContext, 15.0F)));
        }
    }

    private void initUIS() {
        image_people_guid = (ImageView)findViewById(R.id.image_people_guid) ;
        relative_activitying = (RelativeLayout)findViewById(R.id.relative_activitying) ;
        tv_title = (TextView)findViewById(R.id.tv_title) ;
        scrollview = (ScrollView)findViewById(R.id.scrollview) ;
        tv_line_draw = (TextView)findViewById(R.id.tv_line_draw) ;
        relative_title = (RelativeLayout)findViewById(R.id.relative_title) ;
        image_back = (ImageView)findViewById(R.id.image_back) ;
        tv_see_detail = (TextView)findViewById(R.id.tv_see_detail) ;
        edit_taoke_order_id = (EditText)findViewById(R.id.edit_taoke_order_id) ;
        btn_submit = (Button)findViewById(R.id.btn_submit) ;
        mViewPlipper = (ViewFlipper) findViewById(R.id.viewPlipper);
        articleFlitterAdapter = new ViewFlitterAdapter<>(2 , this , R.layout.item_viewplipper_lucy_good ,mViewPlipper , R.anim.push_up_in , R.anim.push_up_out);
        linear_draw_input_order = findViewById(R.id.linear_draw_input_order) ;
        image_lucy_draw = (ImageView)findViewById(R.id.image_lucy_draw) ;
        relative_viewflipper = (RelativeLayout)findViewById(R.id.relative_viewflipper) ;
        tv_draw_times = (TextView)findViewById(R.id.tv_draw_times) ;
        tv_already_draw = (TextView)findViewById(R.id.tv_already_draw) ;
        /**抽奖幸运区域*/
        //第1个Item
        FrameLayout frame_item1 = (FrameLayout)findViewById(R.id.frame_item1) ;
        // Each slot bundles its frame (moved during the gather), its front image (shows a prize)
        // and its hidden view (the face-down card that takes taps).
        ImageView image_hidden1 = (ImageView)findViewById(R.id.image_hidden1) ;
        ImageView image_item1 = (ImageView)findViewById(R.id.image_item1) ;
        LuckyDrawDataModel luckyDrawDataModel_1 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_1.setFrame_item(frame_item1);
        luckyDrawDataModel_1.setImage_item(image_item1);
        luckyDrawDataModel_1.setImage_item_hidden(image_hidden1);
        list_lucy_date.add(luckyDrawDataModel_1) ;
        //第2个
        FrameLayout frame_item2 = (FrameLayout)findViewById(R.id.frame_item2) ;
        ImageView image_hidden2 = (ImageView)findViewById(R.id.image_hidden2) ;
        ImageView image_item2 = (ImageView)findViewById(R.id.image_item2) ;
        LuckyDrawDataModel luckyDrawDataModel_2 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_2.setFrame_item(frame_item2);
        luckyDrawDataModel_2.setImage_item(image_item2);
        luckyDrawDataModel_2.setImage_item_hidden(image_hidden2);
        list_lucy_date.add(luckyDrawDataModel_2) ;
        //第3个
        FrameLayout frame_item3 = (FrameLayout)findViewById(R.id.frame_item3) ;
        ImageView image_hidden3 = (ImageView)findViewById(R.id.image_hidden3) ;
        ImageView image_item3 = (ImageView)findViewById(R.id.image_item3) ;
        LuckyDrawDataModel luckyDrawDataModel_3 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_3.setFrame_item(frame_item3);
        luckyDrawDataModel_3.setImage_item(image_item3);
        luckyDrawDataModel_3.setImage_item_hidden(image_hidden3);
        list_lucy_date.add(luckyDrawDataModel_3) ;
        //第4个
        image_start_draw = (ImageView)findViewById(R.id.image_start_draw) ;
        // Slots are added in id order 1,2,3,6,9,8,7,4, not numeric order. The list position alone
        // decides which shuffled prize a slot shows.
        FrameLayout frame_item4 = (FrameLayout)findViewById(R.id.frame_item6) ;
        ImageView image_hidden4 = (ImageView)findViewById(R.id.image_hidden6) ;
        ImageView image_item4 = (ImageView)findViewById(R.id.image_item6) ;
        LuckyDrawDataModel luckyDrawDataModel_4 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_4.setFrame_item(frame_item4);
        luckyDrawDataModel_4.setImage_item(image_item4);
        luckyDrawDataModel_4.setImage_item_hidden(image_hidden4);
        list_lucy_date.add(luckyDrawDataModel_4) ;
        //第5个
        FrameLayout frame_item6 = (FrameLayout)findViewById(R.id.frame_item9) ;
        ImageView image_hidden6 = (ImageView)findViewById(R.id.image_hidden9) ;
        ImageView image_item6 = (ImageView)findViewById(R.id.image_item9) ;
        LuckyDrawDataModel luckyDrawDataModel_6 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_6.setFrame_item(frame_item6);
        luckyDrawDataModel_6.setImage_item(image_item6);
        luckyDrawDataModel_6.setImage_item_hidden(image_hidden6);
        list_lucy_date.add(luckyDrawDataModel_6) ;
        //第6个
        FrameLayout frame_item7 = (FrameLayout)findViewById(R.id.frame_item8) ;
        ImageView image_hidden7 = (ImageView)findViewById(R.id.image_hidden8) ;
        ImageView image_item7 = (ImageView)findViewById(R.id.image_item8) ;
        LuckyDrawDataModel luckyDrawDataModel_7 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_7.setFrame_item(frame_item7);
        luckyDrawDataModel_7.setImage_item(image_item7);
        luckyDrawDataModel_7.setImage_item_hidden(image_hidden7);
        list_lucy_date.add(luckyDrawDataModel_7) ;
        //第7个
        FrameLayout frame_item8 = (FrameLayout)findViewById(R.id.frame_item7) ;
        ImageView image_hidden8 = (ImageView)findViewById(R.id.image_hidden7) ;
        ImageView image_item8 = (ImageView)findViewById(R.id.image_item7) ;
        LuckyDrawDataModel luckyDrawDataModel_8 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_8.setFrame_item(frame_item8);
        luckyDrawDataModel_8.setImage_item(image_item8);
        luckyDrawDataModel_8.setImage_item_hidden(image_hidden8);
        list_lucy_date.add(luckyDrawDataModel_8) ;
        //第8个
        FrameLayout frame_item9 = (FrameLayout)findViewById(R.id.frame_item4) ;
        ImageView image_hidden9 = (ImageView)findViewById(R.id.image_hidden4) ;
        ImageView image_item9 = (ImageView)findViewById(R.id.image_item4) ;
        LuckyDrawDataModel luckyDrawDataModel_9 = new LuckyDrawDataModel() ;
        luckyDrawDataModel_9.setFrame_item(frame_item9);
        luckyDrawDataModel_9.setImage_item(image_item9);
        luckyDrawDataModel_9.setImage_item_hidden(image_hidden9);
        list_lucy_date.add(luckyDrawDataModel_9) ;
    }

    private void setUIS() {
        // The slot hidden views get no listener here; they get one only at the end of each round's
        // animation.
        image_back.setOnClickListener(this);
        tv_see_detail.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_already_draw.setOnClickListener(this);
        image_start_draw.setOnClickListener(this);
    }

    /**
     * 设置item的点击监听事件
     */
    private void setItemClickListenner(boolean isSetListenner) {
        for (int i = 0 ; i < list_lucy_date.size() ; i++){
            LuckyDrawDataModel luckyDrawDataModel = list_lucy_date.get(i) ;
            // Passing null detaches the listener. Each attach creates a new listener bound to that
            // slot's model.
            luckyDrawDataModel.getImage_item_hidden().setOnClickListener(isSetListenner?new OnItemClickListenner(luckyDrawDataModel):null);
        }
    }


    /**
     * 请求抽奖的逻辑
     */
    private void requestLucyDraw(LuckyDrawDataModel luckyDrawDataModel) {
        RequestParams parmas = new RequestParams() ;
        parmas.put("userId",""+userId) ;
        // The port is sent as the string "2".
        parmas.put("port",""+2) ;
        // isDrawing is true only when the request call returns non-null; the callbacks below reset
        // it.
        isDrawing = com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles.request_lottery_event(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // Cleared first so a false result or a parse path below can't leave taps blocked.
                isDrawing = false ;
                String json = reasonObj.toString() ;
                final DrawEventBean drawEventBean = GsonUtils.parseJSON(json,DrawEventBean.class) ;
                boolean result = drawEventBean.isResult() ;
                if(result){
                    // This ends the round. On a false result isChoiceItem stays false, so another
                    // slot can be tapped to request again, as after onFailure.
                    isChoiceItem = true ;
                    // The tapped slot's front image is swapped to the awarded prize, so what is
                    // revealed is the server's prize, not the shuffled one.
                    ImageLoader.getInstance().displayImage(drawEventBean.getImage() , luckyDrawDataModel.getImage_item() ,  ImageLoaderManager.getInstance(mContext).getRoundOptions(ScreenUtils.convertDpToPixel(mContext, 15.0F)));
                    // Arguments are the reverse of startLuckyDraw: hidden view first, then front
                    // image, turning the card face up.
                    AnimUtil.FlipAnimatorXViewShow(luckyDrawDataModel.getImage_item_hidden() , luckyDrawDataModel.getImage_item() ,1000);
                    // The popup waits 1200ms, longer than the 1000 passed to the flip, so it opens
                    // after the reveal.
                    image_back.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPopupWindowLucyDrawGoods.drawLucyGood(drawEventBean.getImage() , drawEventBean.getPrize_name());
                            // Hidden while the popup covers the page; onDismiss restores it.
                            relative_title.setVisibility(View.INVISIBLE);
                            mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                        }
                    }, 1200);
                    // A silent reload updates the count and the user's wins. Since isFirstIn is
                    // false, the slot images are not reshuffled here.
                    initDrawListData(false) ;
                }else{
                    // The server's message is shown, and the round stays open.
                    ToastUtiles.makeToast(mContext,Gravity.CENTER,drawEventBean.getMessage(),0) ;
                }
            }

            @Override
            public void onFailure(Object responseObj) {
                // On failure, isChoiceItem stays false, so tapping any slot sends a new request.
                isDrawing = false ;
            }

            @Override
            public void onReLoad() {

            }
        }, null) != null;
    }

    /**
     * 重置所有的抽奖Item
     */
    private void resetAllView() {
        // Shows every front image and hides every card back, so the flip in startLuckyDraw starts
        // from the same state for all slots.
        for (LuckyDrawDataModel luckyDrawDataModel : list_lucy_date){
            luckyDrawDataModel.getImage_item().setVisibility(View.VISIBLE);
            luckyDrawDataModel.getImage_item_hidden().setVisibility(View.GONE);
        }
        // Detached because listeners from the last round are still attached; with isChoiceItem now
        // false, they would accept taps during the animation.
        setItemClickListenner(false);
        // Reshuffles the kept prize list so each round places prizes differently.
        setDrawUIData(list_draw_good_list);
        startLuckyDraw() ;
    }

    /**
     * 获取XY的值
     */
    private void getXAndYValue(){
        for (int i=0;i<list_lucy_date.size();i++){
            LuckyDrawDataModel luckyDrawDataModel = list_lucy_date.get(i) ;
            FrameLayout frame_item = luckyDrawDataModel.getFrame_item() ;
            // getX and getY include translation, which is zero here because each spread animation
            // ends at offset 0.
            luckyDrawDataModel.setItemX(frame_item.getX());
            luckyDrawDataModel.setItemY(frame_item.getY());
        }
        // Read in the same pass, so slot and button positions match the current layout.
        translationCenterX = image_start_draw.getX();
        translationCenterY = image_start_draw.getY();
    }

    /**
     * 开始抽奖
     */
    private void startLuckyDraw() {
        for (int i=0;i<list_lucy_date.size();i++){
            LuckyDrawDataModel luckyDrawDataModel = list_lucy_date.get(i) ;
            // Front image first, then hidden view: every slot turns face down.
            AnimUtil.FlipAnimatorXViewShow(luckyDrawDataModel.getImage_item() , luckyDrawDataModel.getImage_item_hidden() ,1000);
        }
        //调用动画
        image_back.postDelayed(new Runnable() {
            // Runs 1500ms after the flips begin, before the gather.
            @Override
            public void run() {
                translationViewIn() ;
            }
        }, 1500);
    }

    /**
     * 动画向中心聚拢
     */
    private void translationViewIn(){
        // Positions are read only now, at gather time, after layout has placed the views.
        getXAndYValue();
        for (int i=0;i<list_lucy_date.size();i++){
            LuckyDrawDataModel luckyDrawDataModel = list_lucy_date.get(i) ;
            // Each frame animates from offset 0 to the start button's offset. A frame at x=40 with
            // the button at x=340 moves translationX from 0 to 300.
            AnimatorSet animatorSet = startObjectAnimation(luckyDrawDataModel.getFrame_item() , 0 , 0 , (translationCenterX-luckyDrawDataModel.getItemX()) , (translationCenterY-luckyDrawDataModel.getItemY()) , true);
            animatorSet.start();
        }
        // The 500ms delay exceeds the 400ms animation, so the gather finishes before the spread
        // starts.
        image_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                translationViewOut() ;
            }
        }, 500);
    }

    /**
     * 动画散开
     */
    private void translationViewOut(){
        for (int i=0;i<list_lucy_date.size();i++){
            LuckyDrawDataModel luckyDrawDataModel = list_lucy_date.get(i) ;
            // The same offsets, reversed, return each frame to translation 0; getXAndYValue relies
            // on that for the next round.
            AnimatorSet animatorSet = startObjectAnimation(luckyDrawDataModel.getFrame_item() , (translationCenterX-luckyDrawDataModel.getItemX()) , (translationCenterY-luckyDrawDataModel.getItemY()) , 0 , 0 , true);
            animatorSet.start();
        }
        // The 600ms delay exceeds the 400ms spread, so cards become tappable only after they are
        // back in place, about 2600ms after start.
        image_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                // From here on, a tap on a card back reaches OnItemClickListenner while
                // isChoiceItem is false.
                setItemClickListenner(true);
            }
        }, 600);
    }

    /**
     * 设置平移动画效果
     * @param targetView 动画目标
     * @param currentX 起始X偏移
     * @param currentY 起始Y偏移
     * @param targetX 结束X偏移
     * @param targetY 结束Y偏移
     * @param isScaleUP 是否放大
     * @return 组合动画
     */
    private AnimatorSet startObjectAnimation(View targetView , float currentX, float currentY, float targetX, float targetY , boolean isScaleUP ){
        // Builds a paired X and Y translation but does not start it; callers call start() on the
        // returned set.
        ObjectAnimator oaX ,  oaY  ;
        oaX = ObjectAnimator.ofFloat(targetView, "translationX", currentX,targetX);
        oaY = ObjectAnimator.ofFloat(targetView, "translationY",currentY, targetY) ;
        AnimatorSet animSet = new AnimatorSet();//组合动画
        animSet.play(oaX).with(oaY);//两个动画同时开始
        // 400ms, kept shorter than the 500ms and 600ms delays that chain the round's steps.
        animSet.setDuration(400);//设置动画时间
        return animSet ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOK = false ;
        // Back closes an open popup instead of leaving the page; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK&& mPopupWindow !=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            isOK = true ;
        }else{
            isOK = super.onKeyDown(keyCode, event);
        }
        return isOK;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_submit:
                // The input passes through SettingUtiles.getFilterContent before the empty check,
                // so only filtered content counts.
                String orderSn = SettingUtiles.getFilterContent(edit_taoke_order_id.getText().toString()) ;
                if(TextUtils.isEmpty(orderSn)){
                    ToastUtiles.makeToast(mContext,Gravity.CENTER,"订单号不能为空",0);
                    return;
                }
                // On a non-empty order number, submission continues to commitOrderInput.
                commitOrderInput(orderSn) ;
                break;
            case R.id.tv_see_detail:
                // Opens ProjectSelectionActivity with the argument 2.
                ProjectSelectionActivity.openProjectSelectionActivity(mContext , 2);
                break;
            case R.id.tv_already_draw:
                showPopupWindow() ;
                break;
            case R.id.image_start_draw:
                // isChoiceItem true means no round is open; taps on start during a round do
                // nothing.
                if(isChoiceItem){
                    if(allDrawNum<=0){
                        ToastUtiles.makeToast(mContext , Gravity.CENTER , "您的抽奖次数已用完" , 0);
                        return;
                    }
                    // Set before resetAllView so the round is marked open before the animation
                    // chain begins.
                    isChoiceItem = false ;
                    resetAllView();
                }
                break;
        }
    }

    private void showPopupWindow() {
        // The popup is given the list from the latest completed load, so a win appears here only
        // after the reload in requestLucyDraw returns.
        mPopupWindowLucyDrawGoods.setData(list_lucy_good);
        relative_title.setVisibility(View.INVISIBLE);
        mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
    }

    private void commitOrderInput(String orderSn) {
        RequestParams parmas = new RequestParams() ;
        // Unlike the draw requests, this reads the user id fresh instead of using the field.
        parmas.put("userId" , ""+SettingUtiles.getUserId(mContext));
        parmas.put("orderSn",orderSn) ;
        // The shared interface is told what to do by this action value.
        parmas.put("action", "subOrder") ;
        HttpUtiles.request_common_new_interface(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString() ;
                OrderSnInputModel orderSnInputModel = GsonUtils.parseJSON(json , OrderSnInputModel.class);
                // A result of 1 means accepted; any other value shows the server's message as a
                // toast.
                if(orderSnInputModel.getResult() == 1){
                    edit_taoke_order_id.setText("");
                    // the entered order earns a draw: the count and 开始 follow at once
                    initDrawListData(false) ;
                    // The dialog shows the server's message; it opens alongside the reload without
                    // waiting for it.
                    TBKGoodDetailDialog tbkGoodDetailDialog = new TBKGoodDetailDialog(mContext , null , orderSnInputModel.getMsg() , 1);
                    tbkGoodDetailDialog.show();
                }else{
                    ToastUtiles.makeToast(mContext,Gravity.CENTER,orderSnInputModel.getMsg(),0);
                }
            }

            // A failed submission leaves the input text in place and shows nothing.
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        } , true , null);
    }

    /**
     * 抽奖的监听事件
     */
    class OnItemClickListenner implements View.OnClickListener{

        /**
         * The slot this listener was attached to; its views receive the awarded prize.
         */
        private LuckyDrawDataModel luckyDrawDataModel ;
        public OnItemClickListenner( LuckyDrawDataModel luckyDrawDataModel){
            this.luckyDrawDataModel = luckyDrawDataModel ;
        }

        @Override
        public void onClick(View v) {
            // Taps count only between a started round and a successful result, and not while a
            // draw request is on its way. After a successful draw, isChoiceItem is true again, so
            // the still-attached listeners ignore taps until the next start.
            if(!isChoiceItem && !isDrawing){
                // The tapped slot is passed on, so the reveal and flip happen on the card the user
                // picked.
                requestLucyDraw(luckyDrawDataModel) ;
            }
        }
    }
}
