/*
 * Statement rows built on the zhy RecyclerView CommonAdapter, which calls convert once for each
 * row. convert finds the record's runtime type among four record classes, reads its title, time
 * and amount, and writes them into three TextViews. The branch chosen by the type decides where
 * the amount comes from.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.MyShoppingIntegralData;
import com.branobex.shangchengpintaixiaomi.model.UserMoneyDetailData;
import com.branobex.shangchengpintaixiaomi.model.UserVonuseDetailData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Rows of a statement: what happened, when, and the amount. The list may hold account, voucher,
 * point or E-shop income records; any other row shows as text.
 */
public class RecyclerViewTransactAdapter extends CommonAdapter<Object> {

    public RecyclerViewTransactAdapter(Context context, int layoutId, List<Object> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every branch assigns all three values, so the setText calls below always have a value.
        String title, time, money;
        if (o instanceof UserMoneyDetailData.MoneyDetailBean) {
            UserMoneyDetailData.MoneyDetailBean bean = (UserMoneyDetailData.MoneyDetailBean) o;
            title = bean.getTitle();
            time = bean.getAdd_time();
            money = bean.getMoney();
        } else if (o instanceof UserVonuseDetailData.AccountDetailsBean) {
            UserVonuseDetailData.AccountDetailsBean bean = (UserVonuseDetailData.AccountDetailsBean) o;
            title = bean.getTitle();
            time = bean.getAdd_time();
            money = bean.getMoney();
        } else if (o instanceof MyShoppingIntegralData.PointListBean) {
            MyShoppingIntegralData.PointListBean bean = (MyShoppingIntegralData.PointListBean) o;
            title = bean.getTitle();
            time = bean.getAdd_time();
            // For point records the amount shown is the point count.
            money = bean.getPoint();
        } else if (o instanceof com.branobex.shangchengpintaixiaomi.model.mobileshop.List) {
            com.branobex.shangchengpintaixiaomi.model.mobileshop.List bean = (com.branobex.shangchengpintaixiaomi.model.mobileshop.List) o;
            title = bean.getTitle();
            time = bean.getAddTime();
            // The E-shop amount is a number formatted to two decimals, for example 12.5 becomes
            // "12.50"; the decimal mark follows the device's default locale.
            money = String.format("%.2f", bean.getMoney());
        } else {
            // Any other row shows its string form with an empty time and amount; a null row shows
            // "null".
            title = String.valueOf(o);
            time = "";
            money = "";
        }
        ((TextView) holder.getView(R.id.tv_transact_title)).setText(title);
        ((TextView) holder.getView(R.id.tv_transact_time)).setText(time);
        ((TextView) holder.getView(R.id.tv_transact_money)).setText(money);
    }
}
