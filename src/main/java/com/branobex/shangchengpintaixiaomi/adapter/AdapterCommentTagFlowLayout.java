/*
 * Fills each tag view of a flow layout with one comment tag string, set as the text of
 * tv_comment_tag in the layoutid view.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

public class AdapterCommentTagFlowLayout extends FlowLayoutCommonAdapter<String> {

    public AdapterCommentTagFlowLayout(Context mContext, ViewGroup mViewGroup, int layoutid) {
        super(mContext, mViewGroup, layoutid);
    }

    @Override
    public void getView(FlowLayoutViewHolder holder, String commentTag, int position) {
         // The layoutid layout must contain a TextView with id tv_comment_tag, or the cast fails.
         TextView view = (TextView) holder.getView(R.id.tv_comment_tag);
         view.setText(commentTag);
    }
}
