/*
 * Binds each special topic's image and name and attaches no listener, so any click handling has to
 * be set on the adapter by its owner.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 淘客首页专题入口; taps go to the item click listener the home page sets.
 */
public class AdapterTaokeHomeProjectRecyclerView extends CommonAdapter<TaoBaoHomeData.DataBean.TopicSpecialArrBen> {

    private final Context mContext;
    private final List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> mDatas;

    public AdapterTaokeHomeProjectRecyclerView(Context context, int layoutId, List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, TaoBaoHomeData.DataBean.TopicSpecialArrBen item, int position) {
        // Binding only: this method sets no click handling.
        ImageLoaderManager.getInstance(mContext).displayImage((ImageView) holder.getView(R.id.image_project), item.getTopic_img());
        ((TextView) holder.getView(R.id.tv_project_name)).setText(item.getTopic_name());
    }
}
