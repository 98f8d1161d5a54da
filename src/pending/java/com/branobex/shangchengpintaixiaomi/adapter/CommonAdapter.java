// Pending placeholder (mall area): the project's own list adapter base.
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list, one layout per row, bound in getView(holder, item, position).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int layoutId;
    protected List<T> mDatas = new ArrayList<>();

    public CommonAdapter(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    public void setArrayListData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        getView((ViewHolder) convertView.getTag(), mDatas.get(position), position);
        return convertView;
    }

    public abstract void getView(ViewHolder holder, T t, int position);
}
