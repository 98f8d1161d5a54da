/*
 * A full-screen popup list that shows either the three fixed after-sales types or the return
 * reasons loaded from the server. initPopupWindow builds the list and the window and starts the
 * reason request. changeListViewAdapter switches the rows, and its isType flag is shared with the
 * tap handler and the reply handler. initPopupWindow must run first, since changeListViewAdapter
 * uses the adapter it creates.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.ReturnCauseData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后类型/原因选择: one list shows either the after-sales types or the reasons loaded from the
 * server; a pick is handed to the listener and closes the window.
 */
public class ChoiceRequestSalsePopupWindow {

    public interface ChoiceReturnSalseListenner {
        /** isType: a type was picked (position 0 退货退款, 1 仅退款, 2 换货); else a reason with its id. */
        void getChoiceContent(String content, boolean isType, String causeId, int position);
    }

    /**
     * The order sets the positions reported to the listener: 0, 1 and 2.
     */
    private static final String[] TYPES = {"退货退款", "仅退款", "换货"};
    private ChoiceReturnSalseListenner mListenner;
    private PopupWindow mPopupWindow;
    private ArrayAdapter<String> mAdapter;
    /**
     * In reason mode these line up row for row with the list, so a tapped position gives its
     * cause.
     */
    private final List<ReturnCauseData.CauseBean> causes = new ArrayList<>();
    /**
     * It starts as false, so until changeListViewAdapter is called the list is in reason mode and
     * fills as soon as reasons arrive.
     */
    private boolean isType;

    public void setChoiceListenner(ChoiceReturnSalseListenner listenner) {
        mListenner = listenner;
    }

    public PopupWindow initPopupWindow(Activity activity) {
        View layout = activity.getLayoutInflater().inflate(R.layout.popup_choice_request_salse, null);
        ListView listview = (ListView) layout.findViewById(R.id.listview_choice);
        mAdapter = new ArrayAdapter<>(activity, R.layout.item_choice_request_salse, R.id.tv_choice_content);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListenner != null) {
                    // The cause id comes from causes at the same position; in type mode it is
                    // null.
                    mListenner.getChoiceContent(mAdapter.getItem(position), isType, isType ? null : causes.get(position).getCause_id(), position);
                }
                // The window closes after every pick, even when no listener is set.
                mPopupWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The window fills the screen and takes focus, with a black background at alpha 0x66,
        // about 40% opaque.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // The reasons are requested when the window is built, so the reply may arrive after the
        // user has switched to either mode.
        HttpUtiles.request_get_return_reason(activity, new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                ReturnCauseData data = GsonUtils.parseJSON(reasonObj.toString(), ReturnCauseData.class);
                // Clearing first means a repeated load does not add the reasons twice; a reply
                // without a list leaves causes empty.
                causes.clear();
                if (data.getList() != null) {
                    causes.addAll(data.getList());
                }
                // The rows are refreshed only in reason mode; in type mode the reasons wait until
                // changeListViewAdapter(false).
                if (!isType) {
                    changeListViewAdapter(false);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
        return mPopupWindow;
    }

    public void changeListViewAdapter(boolean isType) {
        this.isType = isType;
        // The old rows are cleared before the new set is added.
        mAdapter.clear();
        if (isType) {
            for (String type : TYPES) {
                mAdapter.add(type);
            }
        } else {
            for (ReturnCauseData.CauseBean cause : causes) {
                mAdapter.add(cause.getCause_name());
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
