/*
 * Shows each topic's image and name; a tap opens that topic's page with its id and name. The data
 * is the list given to the constructor. setData copies new entries into that same list and does
 * not notify.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoProjectActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHomeData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 淘客首页限时专题: a horizontal row of topics, each opening its topic page.
 */
public class AdapterRecyclerTaoBaoLimit<T> extends CommonAdapter<T> {

    private final Context mContext;
    private final List<T> mDatas;

    public AdapterRecyclerTaoBaoLimit(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        mContext = context;
        mDatas = datas;
    }

    public void setData(List<T> data) {
        // Skips the copy when handed the adapter's own list, because clear would empty it before
        // addAll copied anything.
        if (data != mDatas) {
            mDatas.clear();
            // Nothing redraws here, so the caller has to call a notify method afterwards.
            mDatas.addAll(data);
        }
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        // Items must be TopicArrBean despite the generic type, or this cast throws.
        final TaoBaoHomeData.DataBean.TopicArrBean topic = (TaoBaoHomeData.DataBean.TopicArrBean) item;
        ImageLoaderManager.getInstance(mContext).displayImage((ImageView) holder.getView(R.id.image_project), topic.getTopic_img());
        ((TextView) holder.getView(R.id.tv_project_name)).setText(topic.getTopic_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext, topic.getTopic_id(), topic.getTopic_name());
            }
        });
    }
}
