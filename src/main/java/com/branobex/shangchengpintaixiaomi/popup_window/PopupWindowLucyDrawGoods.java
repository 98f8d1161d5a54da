/*
 * Shows one full-screen popup in two modes: the prize just won, with its name and picture, or the
 * list of the user's prizes. initPopupWindow inflates the layout and keeps its views in fields, so
 * it must run before drawLucyGood or setData. Each of those two hides the other mode's views, so
 * the same popup can switch between modes.
 */
package com.branobex.shangchengpintaixiaomi.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.DrawGoodListBean;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;

import java.util.ArrayList;

/**
 * 抽奖弹窗: either the prize just won (drawLucyGood) or the list of the user's prizes (setData).
 */
public class PopupWindowLucyDrawGoods {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private TextView tv_title, tv_good_name;
    private ImageView image_good;
    private ListView listview;
    private ArrayAdapter<String> mAdapter;

    public PopupWindow initPopupWindow(Context context) {
        mContext = context;
        // Inflated without a parent, so the root's own layout params are ignored; the popup itself
        // fills the screen and is focusable.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_popup_lucy_draw_goods, null);
        tv_title = (TextView) layout.findViewById(R.id.tv_title);
        tv_good_name = (TextView) layout.findViewById(R.id.tv_good_name);
        image_good = (ImageView) layout.findViewById(R.id.image_good);
        listview = (ListView) layout.findViewById(R.id.listview);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listview.setAdapter(mAdapter);
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A fully transparent background, so only the layout's own drawing shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        layout.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /** The prize just won. */
    public void drawLucyGood(String image, String prizeName) {
        tv_title.setText("恭喜您抽中");
        tv_good_name.setText(prizeName);
        tv_good_name.setVisibility(View.VISIBLE);
        image_good.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        ImageLoaderManager.getInstance(mContext).displayImage(image_good, image);
    }

    /** The user's prizes. */
    public void setData(ArrayList<DrawGoodListBean.DataBean.UserPrizeListBean> list) {
        // An empty list still opens the list mode, titled 暂无奖品 and with no rows; list must not be
        // null.
        tv_title.setText(list.isEmpty() ? "暂无奖品" : "我的奖品");
        tv_good_name.setVisibility(View.GONE);
        image_good.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        // Cleared first, so a second call replaces the rows instead of appending to them; each row
        // reads as the prize name, two spaces, then the add time.
        mAdapter.clear();
        for (DrawGoodListBean.DataBean.UserPrizeListBean prize : list) {
            mAdapter.add(prize.getPrize_name() + "  " + prize.getAdd_time());
        }
        mAdapter.notifyDataSetChanged();
    }
}
