/*
 * Binds each comment string as the comment text of a row. Each row also gets a horizontal nested
 * RecyclerView of comment images, fed from list_comment_image, which every row shares.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价适配器-recyler
 */
public class AdapterGoodCommentRecycler extends com.zhy.adapter.recyclerview.CommonAdapter<String> {

    private Context mContext;

    private ArrayList<String> list_comment_image=new ArrayList<>();

    public AdapterGoodCommentRecycler(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext=context;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {
        ImageView image_comment_user=holder.getView(R.id.image_comment_user);
        TextView tv_user_name=holder.getView(R.id.tv_user_name);
        ImageView image_vip_flag=holder.getView(R.id.image_vip_flag);
        TextView tv_comment_time=holder.getView(R.id.tv_comment_time);
        TextView tv_comment_content=holder.getView(R.id.tv_comment_content);
        RecyclerView recyclerCommentImage=holder.getView(R.id.recyclerCommentImage);
        tv_comment_content.setText(s);
        // A new horizontal layout manager and image adapter are made on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerCommentImage.setLayoutManager(linearLayoutManager);

        // Every row's image adapter is given the same list_comment_image.
        AdapterCommentImage adapterCommentImage=new AdapterCommentImage(mContext,R.layout.item_recycler_comment_image,list_comment_image);
        recyclerCommentImage.setAdapter(adapterCommentImage);
    }


    /**
     * convert passes mContext to the layout manager and image adapter, so call this only once no
     * more rows will bind.
     */
    public void onDestory(){
        this.mContext=null;
    }
}
