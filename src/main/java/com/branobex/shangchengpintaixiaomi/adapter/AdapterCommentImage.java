/*
 * Shows one comment photo per row, loading each address string through GlideUtile with rounded
 * corners of qb_px_6 and R.mipmap.gxw passed to the loader.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;

import java.util.List;

/**
 * 评论界面显示图片的类
 */
public class AdapterCommentImage extends com.zhy.adapter.recyclerview.CommonAdapter<String> {

    private Context mContext;

    public AdapterCommentImage(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
        ImageView image_comment = (ImageView) holder.getView(R.id.image_comment);
        GlideUtile.loadRoundImage(mContext, image_comment, s, R.mipmap.gxw,
                (int) mContext.getResources().getDimension(R.dimen.qb_px_6));
        image_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
