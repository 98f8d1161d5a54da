/*
 * Binds each coupon entry into a list row that shows its amount, type name, validity range and
 * remark. Row colours and behaviour come from fromType, set through setType, together with the
 * coupon's own type code. The use button and top area get a click handler only when fromType is 1.
 * A tap on that handler opens either the main page or a store page, depending on the coupon's shop
 * id. The "more" area of every row toggles a position-keyed map and then calls
 * notifyDataSetChanged, so getView runs again and reads the map to expand or collapse the remark.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.activity.StoreDetailActivity;
import com.branobex.shangchengpintaixiaomi.model.mycoupons.BonusList;

import java.util.HashMap;

/**
 * 优惠券列表适配器
 */
public class AdapterCouponseListView extends CommonAdapter<BonusList> {

    /**
     * Used to read colour resources and to start activities from ClickListenner.
     */
    private Context mContext;

    /**
     * fromType 1 gives colours by coupon type and wires the use button; 2 and 3 give the gray
     * style. The value is 1 until setType is called.
     */
    private int fromType = 1;

    /**
     * Holds the expanded state of each row's remark, keyed by list position. A missing key counts
     * as collapsed. ClickListenner writes to it and getView reads it.
     */
    private HashMap<Integer, Boolean> arrayMap = new HashMap<>();

    public AdapterCouponseListView(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    /**
     * getView and setDifferentType read fromType on every bind, so a change only shows on rows
     * bound after this call.
     */
    public void setType(int type) {
        fromType = type;
    }

    @Override
    public void getView(ViewHolder holder, BonusList bonuData, int position) {
        RelativeLayout relative_top_bg = holder.getView(R.id.relative_top_bg);
        RelativeLayout relative_bottom = holder.getView(R.id.relative_more);
        TextView tv_couponse_money = holder.getView(R.id.tv_couponse_money);
        TextView tv_type_name = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView btn_use = holder.getView(R.id.btn_use);
        TextView tv_message = holder.getView(R.id.tv_message);

        tv_couponse_money.setText(bonuData.getTypeMoney());
        tv_type_name.setText(bonuData.getTypeName());
        // The start and end dates are joined with a single "-".
        tv_time.setText(bonuData.getUse_start_dates() + "-" + bonuData.getUse_end_dates());
        tv_message.setText(bonuData.getRemark());

        //设置不同的样式，以及类型
        setDifferentType(relative_top_bg, relative_bottom, bonuData.getGettype(), btn_use);

        //设置使用按钮事件
        if (fromType == 1) {
            // Visibility and listeners are set only in this branch; other fromType values leave
            // the button as the layout or an earlier bind left it.
            btn_use.setVisibility(View.VISIBLE);

            // A new listener is made on each bind, so it holds this row's position and coupon, not
            // those of an earlier bind.
            ClickListenner clickListennerUse = new ClickListenner();
            clickListennerUse.setClickType(0, position,bonuData);
            btn_use.setOnClickListener(clickListennerUse);
            relative_top_bg.setOnClickListener(clickListennerUse);
        }

        // The "more" area is wired for every fromType; click type 1 toggles this position in
        // arrayMap.
        ClickListenner clickListennerMore = new ClickListenner();
        clickListennerMore.setClickType(1, position,bonuData);

        relative_bottom.setOnClickListener(clickListennerMore);

        //控制显示
        if (arrayMap.containsKey(position)) {
            boolean isAlreadyOpen = arrayMap.get(position);
            if (isAlreadyOpen) {
                // Integer.MAX_VALUE removes the line cap, so the whole remark shows.
                tv_message.setMaxLines(Integer.MAX_VALUE);
                tv_message.requestLayout();
            } else {
                tv_message.setMaxLines(1);
                tv_message.requestLayout();
            }
        } else {
            tv_message.setMaxLines(1);
            tv_message.requestLayout();
        }
    }

    /**
     * 设置不同的样式，以及类型
     * @param relative_top_bg
     * @param relative_bottom
     * @param couponseType
     * @param tv_use
     */
    private void setDifferentType(RelativeLayout relative_top_bg, RelativeLayout relative_bottom, String couponseType, TextView tv_use) {
        // With fromType 1, type "1" gets the red style and "2" to "5" share the yellow style. Any
        // other code sets nothing, so the views keep their earlier style. fromType 2 and 3 ignore
        // the coupon type.
        if (fromType == 1) {
            if ("1".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_F49087));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_red);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_D96769));
            } else if ("2".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            } else if ("3".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            } else if ("4".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            } else if ("5".equals(couponseType)) {
                tv_use.setTextColor(mContext.getResources().getColor(R.color.text_color_C9A96E));
                relative_top_bg.setBackgroundResource(R.mipmap.bg_yellow);
                relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_BF985F));
            }
        } else if (fromType == 2) {
            relative_top_bg.setBackgroundResource(R.mipmap.bg_gray);
            relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_A9ACB4));

        } else if (fromType == 3) {
            relative_top_bg.setBackgroundResource(R.mipmap.bg_gray);
            relative_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_A9ACB4));
        }
    }

    /**
     * 方法点击
     */
    class ClickListenner implements View.OnClickListener {

        private int clickType;

        private int position;

        private BonusList mBonuData;

        /**
         * Must run before the listener is attached, because onClick reads these three fields.
         */
        public void setClickType(int clickType, int position,BonusList bonuData) {
            this.clickType = clickType;
            this.position = position;
            this.mBonuData=bonuData;
        }

        @Override
        public void onClick(View v) {
            switch (clickType) {
                case 0:
                    //立即使用 跳转至店铺页面
                    String shopId = mBonuData.getShopId();
                    // A shop id of "0" opens MainActivity with arguments 0 and false; any other id
                    // opens that store's detail page.
                    if("0".equals(shopId)){
                        MainActivity.openMainActivity(mContext,0,false);
                    }else {
                        StoreDetailActivity.openStoreDetailActivity(mContext,shopId,false);
                    }
                    break;

                case 1:
                    //更多
                    if (arrayMap.containsKey(position)) {
                        // Flips the stored state. The first click on a position with no entry
                        // expands it, for example: no entry, then true, then false.
                        boolean isAlreadyOpen = arrayMap.get(position);
                        if (isAlreadyOpen) {
                            arrayMap.put(position, false);
                        } else {
                            arrayMap.put(position, true);
                        }
                    } else {
                        arrayMap.put(position, true);
                    }
                    // Rebinds the rows so getView applies the new max-lines value from arrayMap.
                    notifyDataSetChanged();
                    break;
            }
        }
    }

}
