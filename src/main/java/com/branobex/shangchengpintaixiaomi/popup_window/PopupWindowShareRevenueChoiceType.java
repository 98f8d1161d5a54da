package com.branobex.shangchengpintaixiaomi.popup_window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.widget.MyPopupWindow;

/**
 * 收益分析类型选择: all (0), type 1 and type 2; reports the index and its name.
 */
public class PopupWindowShareRevenueChoiceType implements View.OnClickListener {

    public interface ChoiceTypeListenner {
        void choiceType(int type, String typeName);
    }

    private static final int[] IDS = {R.id.tv_type_all, R.id.tv_type_one, R.id.tv_type_two};
    private ChoiceTypeListenner mListenner;
    private MyPopupWindow mPopupWindow;

    public MyPopupWindow initPopupWindow(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_window_revenue_choice_type, null);
        for (int id : IDS) {
            layout.findViewById(id).setOnClickListener(this);
        }
        mPopupWindow = new MyPopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        return mPopupWindow;
    }

    public void choiceTypeListenner(ChoiceTypeListenner listenner) {
        mListenner = listenner;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId() && mListenner != null) {
                mListenner.choiceType(i, ((TextView) v).getText().toString());
            }
        }
        mPopupWindow.dismiss();
    }
}
