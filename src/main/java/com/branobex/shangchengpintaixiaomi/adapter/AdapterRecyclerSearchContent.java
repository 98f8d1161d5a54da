/*
 * Binds hot-search suggestion rows, showing each keyword with its count and colouring the first
 * occurrence of the current search key with text_color_999. setSearchKey supplies that key and
 * must be called before rows bind. Tapping a row opens TaoBaoGoodListActivity, which searches for
 * the full keyword.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.TaoBaoGoodListActivity;
import com.branobex.shangchengpintaixiaomi.model.TaoBaoHotSearchData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecyclerSearchContent extends CommonAdapter<TaoBaoHotSearchData.DataBean> {
    private Context mContext;
    private String mSearchKey;
    private boolean isFromTop;
    private ArrayList<TaoBaoHotSearchData.DataBean> list_data = new ArrayList<>();

    public AdapterRecyclerSearchContent(Context context, int layoutId, List<TaoBaoHotSearchData.DataBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    /**
     * Stores the key and flag and replaces list_data with the given entries; it does not call
     * notifyDataSetChanged, so rows already bound keep their old highlight until they are rebound.
     */
    public void setSearchKey(String key, boolean isFormTop, ArrayList<TaoBaoHotSearchData.DataBean> data) {
        mSearchKey = key;
        isFromTop = isFormTop;
        list_data.clear();
        list_data.addAll(data);

    }

    @Override
    protected void convert(ViewHolder holder, final TaoBaoHotSearchData.DataBean dataBean, int position) {
        RelativeLayout relative_item = holder.getView(R.id.relative_item);
        TextView tv_top = holder.getView(R.id.tv_top);
        TextView tv_bottom = holder.getView(R.id.tv_bottom);
        TextView tv_key_name = holder.getView(R.id.tv_key_name);
        TextView tv_num = holder.getView(R.id.tv_num);
        tv_num.setText(dataBean.getNum());
        String keyword = dataBean.getKeyword();
        // Only the first match is coloured; for example, the key "dress" in "red dress" starts at
        // index 4, so the span covers 4 to 9.
        if (keyword.contains(mSearchKey)) {
            int startIndex = keyword.indexOf(mSearchKey);
            SpannableString spannableString = new SpannableString(keyword);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_999));
            // Exclusive on both ends, so text inserted at the span edges would not take the
            // colour.
            spannableString.setSpan(colorSpan, startIndex, startIndex + mSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_key_name.setText(spannableString);
        } else {
            tv_key_name.setText(keyword);
        }
        relative_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches for the whole keyword, not just the typed key.
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, dataBean.getKeyword(), "", "", "00000");

            }
        });
    }

}
