/*
 * Shows a product's promotions in a full-screen, animated popup, one row per PromoteActivity, each
 * with a pick-up button that asks the server for a coupon. initPopupWindow must run first, because
 * it creates the adapter that setData notifies. The adapter and setData share list_promote, so the
 * rows always mirror that list. A pick-up tap reads the row position from the button's tag and
 * looks up the promotion. It then sends the promotion's act id and the user id through
 * HttpUtiles.request_get_coupons and shows the reply message as a toast. Tapping the close icon or
 * the top area dismisses the popup.
 */
package com.branobex.shangchengpintaixiaomi.popup_window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.good_detail.PromoteActivity;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情--促销活动popup
 */
public class PopuoWindowGoodDetailPromotion implements View.OnClickListener {
    private Context mContext;
    private PopupWindow mPopupWindow;

    private ImageView image_close_promotion;
    private RecyclerView recycler_view;
    private RelativeLayout relative_top;

    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * The adapter holds this list by reference, so it is changed in place and never reassigned.
     */
    private ArrayList<PromoteActivity> list_promote = new ArrayList<>();
    /**
     * Overwritten on every row bind, so it ends up pointing at the last bound row's button; clicks
     * use the View passed to onClick instead.
     */
    private TextView btn_pick_up;

    public PopuoWindowGoodDetailPromotion(Context context) {
        this.mContext = context;
    }

    public PopupWindow initPopupWindow() {
        View layout_popup = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_promotion, null);
        image_close_promotion = (ImageView) layout_popup.findViewById(R.id.image_close_promotion);
        recycler_view = (RecyclerView) layout_popup.findViewById(R.id.recycler_view);
        relative_top = (RelativeLayout) layout_popup.findViewById(R.id.relative_top);

        image_close_promotion.setOnClickListener(this);
        relative_top.setOnClickListener(this);

        mPopupWindow = new PopupWindow(layout_popup, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        //初始化recycler_Veiw
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_view.setLayoutManager(linearLayoutManager);

        recyclerViewAdapter = new RecyclerViewAdapter(mContext, R.layout.item_recyclerview_promotion, list_promote);
        recycler_view.setAdapter(recyclerViewAdapter);

        return mPopupWindow;
    }


    /**
     * Maps activity type codes to labels: "0" is a gift on a minimum spend, "1" is money off a
     * minimum spend, "2" is a discount and "9" is a restriction. Any other code leaves the text as
     * it was.
     */
    private void setCuxiaoType(TextView tv_type, String actType) {
        if ("0".equals(actType)) {
            tv_type.setText("满赠");
        } else if ("1".equals(actType)) {
            tv_type.setText("满减");
        } else if ("2".equals(actType)) {
            tv_type.setText("折扣");
        } else if ("9".equals(actType)) {
            tv_type.setText("限制");
        }
    }

    /**
     * list_data must be non-null, and the adapter must already exist from initPopupWindow, or this
     * throws a NullPointerException.
     */
    public void setData(ArrayList<PromoteActivity> list_data) {
        list_promote.clear();
        list_promote.addAll(list_data);
        recyclerViewAdapter.notifyDataSetChanged();
    }


    class RecyclerViewAdapter extends CommonAdapter<PromoteActivity> {
        public RecyclerViewAdapter(Context context, int layoutId, List<PromoteActivity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, PromoteActivity promoteActivity, int position) {
            TextView tv_promotion_type = holder.getView(R.id.tv_promotion_type);
            TextView tv_promotion_content = holder.getView(R.id.tv_promotion_content);
            btn_pick_up = holder.getView(R.id.btn_pick_up);
            // The tag holds the adapter position at bind time; onClick unboxes it back to an int
            // to find the row.
            btn_pick_up.setTag(position);
            btn_pick_up.setOnClickListener(PopuoWindowGoodDetailPromotion.this);

            // The raw code is shown first so that unknown types still display something; for
            // example, "1" is then replaced by 满减, while "5" stays "5".
            tv_promotion_type.setText(promoteActivity.getActType());
            tv_promotion_content.setText(promoteActivity.getActName());
            setCuxiaoType(tv_promotion_type, promoteActivity.getActType());
        }
    }

    private void getCoupons(String typeId, final int position) {
        RequestParams parmas = new RequestParams();
        // Appending "" turns the user id into text for the parameter map.
        parmas.put("user_id", SettingUtiles.getUserId(mContext) + "");
        parmas.put("type_id", typeId);
        HttpUtiles.request_get_coupons(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                String json = responseObj.toString();
                // The server's message is shown as a short centered toast, whatever the result.
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                resultData.getResult();
                String msgInfo = resultData.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER, msgInfo, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_up:
                // The cast unboxes the Integer tag that convert set on the button.
                int position = (int) v.getTag();
                PromoteActivity promoteActivity = list_promote.get(position);
                getCoupons(promoteActivity.getActId(), 0);
                break;
            case R.id.relative_top:
            // Tapping the top area dismisses the popup the same way as the close icon does.
            case R.id.image_close_promotion:
                mPopupWindow.dismiss();
                break;
        }
    }
}
