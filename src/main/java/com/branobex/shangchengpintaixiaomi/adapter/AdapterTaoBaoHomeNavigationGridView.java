/*
 * Binds each category's image and name into a grid cell. A tap on the name opens the Taobao goods
 * list with the category name, the category id, the topic id and an empty last argument.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoGoodListActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;

/**
 * 淘客首页分类导航: each category opens its goods list.
 */
public class AdapterTaoBaoHomeNavigationGridView<T> extends CommonAdapter<T> {
    private Context mContext;

    public AdapterTaoBaoHomeNavigationGridView(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView(ViewHolder holder, T object, int position) {
        // Items must be CateArrBean, or this cast throws.
        final TaoBaoHomeData.DataBean.CateArrBean cate = (TaoBaoHomeData.DataBean.CateArrBean) object;
        ImageView image_nav = holder.getView(R.id.image_nav);
        TextView tv_nav = holder.getView(R.id.tv_nav);
        ImageLoaderManager.getInstance(mContext).displayImage(image_nav, cate.getCate_img());
        tv_nav.setText(cate.getCate_name());
        // Only the name text takes the tap; the image does not.
        tv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, cate.getCate_name(), cate.getCate_id(), cate.getTopic_id(), "");
            }
        });
    }
}
