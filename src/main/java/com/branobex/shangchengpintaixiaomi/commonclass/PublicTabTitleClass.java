/*
 * Fills a row with one inflated TextView per title and keeps exactly one of them selected.
 * setLayoutId builds the row; each tab's click handler then reselects within the row and reports
 * the tab's index through SelectTabListenner.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 标签栏: one tab a title in the given row, each of the given width; the tapped one is selected and
 * reported.
 */
public class PublicTabTitleClass {
    private final Context mContext;
    private final LinearLayout mLinearLayout;
    private final ArrayList<String> mTitles;
    private final SelectTabListenner mListenner;
    /**
     * Width in pixels for each tab, since LayoutParams takes pixels; the height wraps the text.
     */
    private final int mTabWidth;

    public interface SelectTabListenner {
        void clickCurrentTab(int tabPosition);
    }

    public PublicTabTitleClass(Context context, LinearLayout linearLayout, ArrayList<String> titles,
                               SelectTabListenner listenner, int tabWidth) {
        mContext = context;
        mLinearLayout = linearLayout;
        mTitles = titles;
        mListenner = listenner;
        mTabWidth = tabWidth;
    }

    /** Builds the tabs from this item layout (a TextView), the first one selected. */
    public void setLayoutId(int layoutId) {
        // Clearing first makes a second call rebuild the tabs instead of appending a duplicate
        // set.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            // The item layout's root must be a TextView, or the cast throws ClassCastException.
            final TextView tab = (TextView) LayoutInflater.from(mContext).inflate(layoutId, mLinearLayout, false);
            tab.setText(mTitles.get(i));
            tab.setSelected(i == 0);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the row's current children, so tapping index 2 leaves only child 2
                    // selected; the listener is called even when the tapped tab was already
                    // selected.
                    for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                        mLinearLayout.getChildAt(j).setSelected(j == position);
                    }
                    mListenner.clickCurrentTab(position);
                }
            });
            mLinearLayout.addView(tab, new LinearLayout.LayoutParams(mTabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
