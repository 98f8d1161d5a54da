/*
 * Binds a topic list row, loading the topic image and filling in the topic name and description.
 * The like area is hidden on every bind.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.TaoKeProjectGoodListData;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;

/**
 * 淘宝清单 专题列表适配器
 */
@SuppressWarnings("unchecked")
public class AdapterListViewTaoKeProjectGood extends CommonAdapter<TaoKeProjectGoodListData.DataBean> {

    private Context mContext;
    public AdapterListViewTaoKeProjectGood(Context mContext, int layoutid) {
        super(mContext, layoutid);
        this.mContext = mContext;
    }

    @Override
    public void getView( ViewHolder holder, TaoKeProjectGoodListData.DataBean object, int position) {
        ImageView image_project = (ImageView) holder.getView(R.id.image_project);
        TextView tv_zan_num = (TextView) holder.getView(R.id.tv_zan_num);
        ImageView image_zan = (ImageView) holder.getView(R.id.image_zan);
        RelativeLayout relative_zan = (RelativeLayout) holder.getView(R.id.relative_zan);
        TextView tv_project_name = (TextView) holder.getView(R.id.tv_project_name);
        TextView tv_project_subtitle = (TextView) holder.getView(R.id.tv_project_subtitle);
        // The like area is set to GONE on each bind, so tv_zan_num and image_zan are never shown
        // and are not filled.
        relative_zan.setVisibility(View.GONE);
        // The topic image is loaded through ImageLoaderManager with the topic image URL taken from
        // the item.
        ImageLoaderManager.getInstance(mContext).displayImage(image_project,object.getTopic_img());
        tv_project_name.setText(object.getTopic_name());
        tv_project_subtitle.setText(object.getTopic_desc());
    }

}
