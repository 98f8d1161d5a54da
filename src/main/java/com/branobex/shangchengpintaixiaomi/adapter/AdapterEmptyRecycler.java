/*
 * Recycler adapter whose rows each inflate empty_layout and bind no data.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.R;

import java.util.List;

/**
 * 空的recycler适配器
 */
public class AdapterEmptyRecycler extends com.zhy.adapter.recyclerview.CommonAdapter<String> {


    public AdapterEmptyRecycler(Context context, List<String> datas) {
        super(context, R.layout.empty_layout, datas);
    }

    /**
     * Nothing to bind; each item only shows the empty layout.
     */
    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
