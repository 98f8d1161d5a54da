/*
 * Binds one order row per TBKOrderSnListModel entry, showing the product and order-type images
 * through ImageLoaderManager along with the title, creation and settlement dates, order number,
 * paid amount and commission. The order status decides which commission label and fields are
 * visible. A copy button puts the order number on the clipboard via SettingUtiles.copyUrl.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.TBKOrderSnListModel;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterRecyclerOrderInput extends CommonAdapter<TBKOrderSnListModel.DataBean> {

    private Context mContext;

    public AdapterRecyclerOrderInput(Context context, int layoutId, List<TBKOrderSnListModel.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final TBKOrderSnListModel.DataBean dataBean, int position) {
        ImageView image_icon = holder.getView(R.id.image_icon);
        ImageView image_good = holder.getView(R.id.image_good);
        TextView tv_good_name = holder.getView(R.id.tv_good_name);
        TextView tv_creat_time = holder.getView(R.id.tv_creat_time);
        TextView tv_settlement_time = holder.getView(R.id.tv_settlement_time);
        TextView tv_order_sn = holder.getView(R.id.tv_order_sn);
        TextView tv_copy_order_sn = holder.getView(R.id.tv_copy_order_sn);
        TextView tv_consumption_money = holder.getView(R.id.tv_consumption_money);
        TextView tv_yongjin_name = holder.getView(R.id.tv_yongjin_name);
        TextView tv_commission = holder.getView(R.id.tv_commission);
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, dataBean.getPict_url());
        ImageLoaderManager.getInstance(mContext).displayImage(image_icon, dataBean.getOrder_type_url());
        tv_good_name.setText(dataBean.getTitle());
        tv_creat_time.setText("创建日" + dataBean.getCreate_time());
        tv_settlement_time.setText("结算日" + dataBean.getBalance_time());
        tv_order_sn.setText("订单号" + dataBean.getOrder_sn());
        tv_consumption_money.setText("消费金额￥" + dataBean.getPay_amount());
        // Concatenating with "" turns the commission value into text whatever its type.
        tv_commission.setText("" + dataBean.getUser_commission_amount());
        String order_status = dataBean.getOrder_status();
        // No settlement date yet: clear the label so it does not show the prefix on its own.
        if (TextUtils.isEmpty(dataBean.getBalance_time())) {
            tv_settlement_time.setText("");
        }
        // Status "1" (paid) shows the forecast commission and hides the settlement date. "2"
        // (invalid) replaces the amount text and hides the commission. "3" (settled) shows both,
        // with the settled commission label. Any other value changes nothing here, so a recycled
        // row keeps the visibility from its last binding.
        switch (order_status) {
            case "1"://已付款"
                tv_yongjin_name.setVisibility(View.VISIBLE);
                tv_commission.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the settlement line's space, so the layout does
                // not shift between paid and settled rows.
                tv_settlement_time.setVisibility(View.INVISIBLE);
                tv_yongjin_name.setText(R.string.forecast_yongjin);
                break;

            case "2"://"已失效",
                // Invalid orders show the already-failed string in place of the consumption
                // amount.
                tv_consumption_money.setText(R.string.already_failure);
                tv_yongjin_name.setVisibility(View.GONE);
                tv_commission.setVisibility(View.GONE);
                tv_settlement_time.setVisibility(View.VISIBLE);
                break;
            case "3"://"已结算"
                tv_yongjin_name.setVisibility(View.VISIBLE);
                tv_commission.setVisibility(View.VISIBLE);
                tv_settlement_time.setVisibility(View.VISIBLE);
                tv_yongjin_name.setText(R.string.balance_yongjin);
                break;

        }
        tv_copy_order_sn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the order number so the user can paste it elsewhere.
                SettingUtiles.copyUrl(dataBean.getOrder_sn(),mContext);
            }
        });
    }


}
