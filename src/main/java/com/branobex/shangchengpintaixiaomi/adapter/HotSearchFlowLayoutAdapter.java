/*
 * Rebuilds a FlowLayout with one tag view for each HistorySearchData keyword. Each tag reports the
 * adapter's fixed type and its own index in the list through the listener. The listener is read
 * when a tap happens, so it may be set before or after the tags are built.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.HistorySearchData;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

/**
 *      功能描述：搜索标签的流式布局, one tag a search; a tap reports the adapter's type and the tag's position
 */
public class HotSearchFlowLayoutAdapter {
    private Context mContext;
    private int type;
    private ClickSearchRelativeListenner mListenner;

    public static interface ClickSearchRelativeListenner {
        public void clickSearchItem(int type, int position);
    }

    public HotSearchFlowLayoutAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    public void setmListenner(ClickSearchRelativeListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * All old children are removed first, so a second call replaces the tags instead of adding to
     * them.
     */
    public void setFlowLayoutAdapter(List<HistorySearchData> list_data, FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        for (int i = 0; i < list_data.size(); i++) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_flow_search_tag, flowLayout, false);
            TextView tv_search_tag = (TextView) layout.findViewById(R.id.tv_search_tag);
            tv_search_tag.setText(list_data.get(i).getKeyWord());
            // A final copy of i is made so each tag's listener reports its own index, for example
            // 2 for the third keyword.
            final int position = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before any listener is set does nothing.
                    if (mListenner != null) {
                        mListenner.clickSearchItem(type, position);
                    }
                }
            });
            flowLayout.addView(layout);
        }
    }
}
