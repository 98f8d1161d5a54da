/*
 * Base list page for followed items. onCreateView wires the list to FocusAdapter and calls
 * loadList, which asks the subclass's requestList for the user's follows, replaces the rows with
 * the parsed FocusData and shows the empty view when none remain. Each row's cancel button calls
 * cancelFocus with that row's id, which goes through the subclass's requestCancel, toasts the
 * server's message and reloads the list when the server reports success.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.FocusData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.ArrayList;

/**
 * 关注列表的公共部分: lists what the user follows and cancels a follow; the subclasses name the
 * requests.
 */
public abstract class FragmentFocusList extends Fragment {
    /**
     * Rows shown by the adapter; it is cleared and refilled in place rather than reassigned.
     */
    private final ArrayList<FocusData.FocusItem> list_focus = new ArrayList<>();
    private FocusAdapter mAdapter;
    /**
     * Visible only while the list is empty after a load.
     */
    private View tv_no_data;

    /**
     * The subclass must send the request and call onSuccess with JSON shaped like FocusData;
     * params holds only userid.
     */
    protected abstract void requestList(Context context, RequestParams params, DisposeDataListener listener);

    /**
     * id is the FocusItem id of the row whose cancel button was tapped.
     */
    protected abstract void requestCancel(Context context, RequestParams params, DisposeDataListener listener, String id);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_focus_list, container, false);
        ListView listView = (ListView) layout.findViewById(R.id.listview_focus);
        tv_no_data = layout.findViewById(R.id.tv_no_data);
        mAdapter = new FocusAdapter(getActivity());
        mAdapter.setArrayListData(list_focus);
        listView.setAdapter(mAdapter);
        loadList();
        return layout;
    }

    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        // Appending "" sends the user id in its string form.
        params.put("userid", SettingUtiles.getUserId(getActivity()) + "");
        return params;
    }

    private void loadList() {
        requestList(getActivity(), userParams(), new Listenner() {
            @Override
            public void onSuccess(Object responseObj) {
                FocusData focusData = GsonUtils.parseJSON(responseObj.toString(), FocusData.class);
                list_focus.clear();
                // An unparseable reply or a missing list leaves the rows empty, so the empty view
                // shows instead of old data.
                if (focusData != null && focusData.getList() != null) {
                    list_focus.addAll(focusData.getList());
                }
                mAdapter.notifyDataSetChanged();
                tv_no_data.setVisibility(list_focus.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void cancelFocus(String id) {
        requestCancel(getActivity(), userParams(), new Listenner() {
            @Override
            public void onSuccess(Object responseObj) {
                CommonData commonData = GsonUtils.parseJSON(responseObj.toString(), CommonData.class);
                ToastUtiles.makeToast(getActivity(), Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                // The message is toasted either way; only a true result triggers a reload, so a
                // refused cancel leaves the row in place.
                if (commonData.getResult()) {
                    loadList();
                }
            }
        }, id);
    }

    /**
     * Failures and reload requests are ignored, so on an error the list simply keeps what it
     * showed before.
     */
    abstract static class Listenner implements DisposeDataListener {
        @Override
        public void onFailure(Object reasonObj) {
        }

        @Override
        public void onReLoad() {
        }
    }

    class FocusAdapter extends CommonAdapter<FocusData.FocusItem> {
        FocusAdapter(Context context) {
            super(context, R.layout.item_focus_list);
        }

        @Override
        public void getView(ViewHolder holder, final FocusData.FocusItem item, int position) {
            TextView tv_name = holder.getView(R.id.tv_name);
            ImageView image_good = holder.getView(R.id.image_good);
            tv_name.setText(item.getName());
            GlideUtile.disImage(mContext, item.getImage(), image_good);
            // Set again on every bind because row views are reused, so the tap always targets the
            // item now in that row.
            holder.getView(R.id.tv_cancel_focus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelFocus(item.getId());
                }
            });
        }
    }
}
