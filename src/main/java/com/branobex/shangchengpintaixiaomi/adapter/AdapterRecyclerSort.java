/*
 * Shows a row of tab labels from mixed item types: a plain String, a category bean or a topic bean
 * each supplies its name, and any other type shows an empty label. One selected position is kept.
 * A tap moves the selection, redraws every label and then tells the listener.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.GuessYourLikeData;
import com.branobex.shangchengpintaixiaomi.model.TaoKeProjectModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 横向分类标签: shows each item's name, marks the selected one and reports taps.
 */
public class AdapterRecyclerSort<T> extends CommonAdapter<T> {

    public interface SelectRecyclerItemListenner {
        void selectItem(int position);
    }

    /**
     * Must be non-null, because every tap calls it without a check.
     */
    private final SelectRecyclerItemListenner mListenner;
    /**
     * Starts at 0, so the first label shows as selected until setSelectPosition is called.
     */
    private int mSelectPosition;
    private int mFromType;

    public AdapterRecyclerSort(Context context, int layoutId, List<T> datas, SelectRecyclerItemListenner listenner) {
        super(context, layoutId, datas);
        mListenner = listenner;
    }

    public void setmFromType(int fromType) {
        mFromType = fromType;
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // A full redraw unmarks the old label and marks the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, T item, final int position) {
        TextView tv_sort = holder.getView(R.id.tv_sort);
        String name = "";
        if (item instanceof String) {
            name = (String) item;
        } else if (item instanceof GuessYourLikeData.DataBean.CateListBean) {
            name = ((GuessYourLikeData.DataBean.CateListBean) item).getF_cname();
        } else if (item instanceof TaoKeProjectModel.DataBean.TopicArrBean) {
            name = ((TaoKeProjectModel.DataBean.TopicArrBean) item).getName();
        }
        tv_sort.setText(name);
        tv_sort.setSelected(position == mSelectPosition);
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, so mSelectPosition already
                // holds the tapped position when selectItem is called.
                setSelectPosition(position);
                mListenner.selectItem(position);
            }
        });
    }
}
