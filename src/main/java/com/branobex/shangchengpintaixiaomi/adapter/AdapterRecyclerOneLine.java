/*
 * Adapter for a list of strings laid out with item_one_line_recycler; convert binds nothing, so
 * each row shows the layout as inflated and the strings only set the row count.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterRecyclerOneLine extends CommonAdapter<String> {

    public AdapterRecyclerOneLine(Context context, List<String> datas) {
        super(context, R.layout.item_one_line_recycler, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

    }
}
