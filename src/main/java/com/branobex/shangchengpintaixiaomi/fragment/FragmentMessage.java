/*
 * Shows the user's system messages as a list fetched from the server one page at a time, with
 * pull-up loading of later pages and a long-press dialog that deletes a message and then reloads.
 * onCreateView inflates and wires the views only once, but on every call it reloads page 1 of the
 * system messages or takes the custom-message branch, depending on isCommonMessage. currentPage
 * and allPage are shared by the first-page load, the pull-up handler and loadMoreType, which turns
 * pull-up off once the last page has been requested. After a later page is appended, a posted
 * runnable scrolls the list to the seam between old and new rows, using the visible row count that
 * onScroll records.
 */
package com.branobex.shangchengpintaixiaomi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.CommonAdapter;
import com.branobex.shangchengpintaixiaomi.adapter.ViewHolder;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.dialog.OperateDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.Record;
import com.branobex.shangchengpintaixiaomi.model.SystemMessage;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessage extends BasePermisionFragment implements AbsListView.OnScrollListener {
    /**
     * Cached root view: while it is non-null, onCreateView skips inflation, initUI and setUI, so
     * listeners and the footer are attached only once per fragment instance.
     */
    private View layout;
    private Context mContext;
    private int currentUserId;
    private RelativeLayout relative_no_data;
    private PullToRefreshListView listView_message;
    private ListView mListView;
    private MListViewAdapter mListViewAdapter;
    private TextView tv_load_more;
    /**
     * Total page count from the last successful system-message response. It stays 0 until one
     * arrives, so until then loadMoreType sees page 1 >= 0 and reports everything as loaded.
     */
    private int allPage;
    private ArrayList<Record> list_commonMessage = new ArrayList<>();
    private ArrayList<String> list_CustomMessage = new ArrayList<>();
    /**
     * True selects system messages. It is read in onCreateView, loadMoreData and
     * setHaveDataAndNoData, so it must be set before the view is created to take effect.
     */
    private boolean isCommonMessage = true;
    private ClickLongListViewListenner clickLongListViewListenner;
    /**
     * The 1-based page last requested. It is reset to 1 by the first-page load, incremented on
     * pull-up and decremented again when a later page fails.
     */
    private int currentPage = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The HTTP calls and the load dialog use this context, so they depend on onAttach having
        // run first.
        mContext = activity;

    }

    public void setIsCommonMessage(boolean isCommonMessage) {
        this.isCommonMessage = isCommonMessage;
    }

    public void setOnFinishFragmentListenner(OnFinishFragment onfinishFragmentListenner) {
        this.onfinishFragmentListenner = onfinishFragmentListenner;
    }

    private OnFinishFragment onfinishFragmentListenner;

    /**
     * Called from onDestroyView, so the host hears about it each time the view is torn down.
     */
    public interface OnFinishFragment {
        void finiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_fragment_message, container, false);
            currentUserId = SettingUtiles.getUserId(getActivity());
            initUI(inflater);
            setUI();
        }
        // This runs even when the cached layout is reused, so coming back to the fragment
        // refetches page 1 and drops any extra pages.
        initDifferentTypeMessage();
        return layout;
    }

    private void initDifferentTypeMessage() {
        if (isCommonMessage) {
            initCommonMessage();
        } else {
            initCustomMessage();
        }
    }

    /*******获取定制消息*******/
    private void initCustomMessage() {
        // No request is made here. Unless an earlier system load set allPage, currentPage 1 >=
        // allPage 0, so the footer shows the all-loaded text, pull-up is disabled, and the empty
        // view depends on list_CustomMessage.
        loadMoreType();
        setHaveDataAndNoData();
    }

    private void loadMoreCustomMessage() {

    }

    /*******获取系统消息*******/

    private void initCommonMessage() {
        // Starts again at page 1, and the list below is replaced rather than appended to.
        currentPage = 1;
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + currentUserId);
        parmas.put("page", "" + currentPage);
        HttpUtiles.request_all_system_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                SystemMessage systemMessage = GsonUtils.parseJSON(json, SystemMessage.class);
                // A null parse result skips every UI update, so the previous list, footer and
                // empty view stay as they were.
                if (systemMessage != null) {
                    try {
                        allPage = systemMessage.getTotalpage();
                        List<Record> record = systemMessage.getRecord();
                        // Clearing before addAll makes a reload, such as the one after a deletion,
                        // replace the rows instead of duplicating them.
                        list_commonMessage.clear();
                        list_commonMessage.addAll(record);
                        loadMoreType();
                        setListViewAdapter();
                        setHaveDataAndNoData();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);

    }


    /**
     * Requests currentPage, which onPullUpToRefresh has already incremented, and appends its
     * records after the existing ones.
     */
    private void loadMoreSystemMessageData() {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + currentUserId);
        parmas.put("page", "" + currentPage);
        HttpUtiles.request_all_system_data(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // The pull animation and the load dialog are ended before parsing, so they close
                // even if parsing throws.
                listView_message.onRefreshComplete();
                LoadDialog.dismiss(mContext);
                SystemMessage systemMessage = GsonUtils.parseJSON(json, SystemMessage.class);
                allPage = systemMessage.getTotalpage();
                List<Record> record = systemMessage.getRecord();
                // Keeps the row count from before the append; the scroll runnable uses it to find
                // where the new rows begin.
                all_size = list_commonMessage.size();
                list_commonMessage.addAll(record);
                // Scrolls only when the page actually added records. An empty page leaves the
                // position as it is.
                if ((list_commonMessage.size() - all_size) > 0) {
                    // This is posted rather than run directly, so on the main thread it runs after
                    // setListViewAdapter below has reset the adapter. Resetting the adapter sends
                    // the list back to the top.
                    handler.postDelayed(runnable, 5);
                }
                loadMoreType();
                setListViewAdapter();

            }

            @Override
            public void onFailure(Object responseObj) {
                listView_message.onRefreshComplete();
                LoadDialog.dismiss(mContext);
                // Undoes the increment made on pull-up, so the next pull requests the same page
                // again.
                currentPage--;
                loadMoreType();
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }

    private int all_size;
    private int visiableItem;
    /**
     * This handler is bound to the looper of the thread that constructs the fragment, and the
     * runnable below runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @SuppressLint("NewApi")
        public void run() {
            // Example: 10 old rows, 10 appended, 6 visible. setSelection(10 - 6 + 3) = 7 puts row
            // 7 at the top, so rows 7 to 9 (old) and 10 to 12 (new) are in view.
            mListView.setSelection(all_size - visiableItem + 3);
        }
    };

    private void loadMoreData() {
        if (isCommonMessage) {
            loadMoreSystemMessageData();
        } else {
            loadMoreCustomMessage();
        }
    }

    /**
     * Shows the footer again, since the pull-up handler hid it. Example: allPage 3 and currentPage
     * 3 shows the all-loaded text and disables pulling. currentPage 2 keeps pull-up enabled.
     */
    private void loadMoreType() {
        tv_load_more.setVisibility(View.VISIBLE);
        if (currentPage >= allPage) {
            tv_load_more.setText("已经加载全部数据");
            listView_message.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            tv_load_more.setText("上拉加载更多...");
            listView_message.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        }
    }

    /*****设置有数据和无数据的显示*****/
    private void setHaveDataAndNoData() {
        // Picks the list that matches the current message type. One of the two views is always
        // GONE while the other is VISIBLE.
        if (isCommonMessage) {
            if (list_commonMessage.size() == 0) {
                relative_no_data.setVisibility(View.VISIBLE);
                listView_message.setVisibility(View.GONE);
            } else {
                relative_no_data.setVisibility(View.GONE);
                listView_message.setVisibility(View.VISIBLE);
            }
        } else {
            if (list_CustomMessage.size() == 0) {
                relative_no_data.setVisibility(View.VISIBLE);
                listView_message.setVisibility(View.GONE);
            } else {
                relative_no_data.setVisibility(View.GONE);
                listView_message.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initUI(LayoutInflater inflater) {
        relative_no_data = (RelativeLayout) layout.findViewById(R.id.relative_no_data);
        TextView tv_no_data = (TextView) layout.findViewById(R.id.tv_no_data);
        tv_no_data.setText("~很抱歉，暂时没有任何消息哦~");
        listView_message = (PullToRefreshListView) layout.findViewById(R.id.listView_message);
        // Starting mode only; loadMoreType switches it to DISABLED or back after each load.
        listView_message.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mListView = listView_message.getRefreshableView();
        // The footer is inflated with no parent, hence the InflateParams suppression. It is added
        // before any setAdapter call, which older platform versions require.
        View footView = inflater.inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        mListView.addFooterView(footView);

    }

    private void setUI() {
        listView_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The footer stays hidden only while a load runs; loadMoreType shows it again on
                // success or failure.
                tv_load_more.setVisibility(View.GONE);
                // The page is incremented before the check and is rolled back if the load fails. A pull beyond
                // allPage sends no request.
                currentPage++;
                if (currentPage <= allPage) {
                    loadMoreData();
                }
            }
        });


        // Created once, even if setUI were called again.
        if (clickLongListViewListenner == null) {
            clickLongListViewListenner = new ClickLongListViewListenner();
        }
        mListView.setOnItemLongClickListener(clickLongListViewListenner);
        // The fragment is its own scroll listener, only to record the visible row count used by
        // the scroll runnable.
        mListView.setOnScrollListener(this);
    }

    private void setListViewAdapter() {
        // The adapter is created once and reused; each call gives it the current list.
        if (mListViewAdapter == null) {
            mListViewAdapter = new MListViewAdapter(getActivity(), R.layout.item_listview_common_message);
        }
        mListViewAdapter.setArrayListData(list_commonMessage);
        // Clearing the adapter and setting it again makes the list rebuild from the data, and it
        // also moves the scroll back to the top.
        mListView.setAdapter(null);
        mListView.setAdapter(mListViewAdapter);
    }

    /**
     * Sends the delete for one message and shows the server's message as a toast. On success it
     * reloads the current type from page 1.
     */
    private void deleteSystemMessage(int systemId) {

        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + currentUserId);
        parmas.put("system_id", "" + systemId);
        HttpUtiles.request_delete_system_message(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData userInfo = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = userInfo.getResult();
                String msg = userInfo.getMessage();
                if (result) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msg, Toast.LENGTH_SHORT);
                    // Reloading from page 1 drops any pages loaded after the first.
                    initDifferentTypeMessage();
                } else {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, msg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onfinishFragmentListenner != null) {
            onfinishFragmentListenner.finiFragment();
        }
    }

    class ClickLongListViewListenner implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Positions count the list's header views, so they are subtracted to get a data
                // index. A long press on the footer gives an index equal to the list size; get
                // then throws, and the catch ignores it.
                int i = position - mListView.getHeaderViewsCount();
                int systemId = list_commonMessage.get(i).getSystemId();
                OperateDialog operateDialog = new OperateDialog();
                operateDialog.setOperateListenner(new OperateDialog.dialogItemClickOnListenner() {
                    @Override
                    public void clickItem(int position) {
                        // Only the dialog's first item (index 0) triggers a deletion; other items
                        // do nothing.
                        if (position == 0) {
                            deleteSystemMessage(systemId);
                        }
                    }
                });
                operateDialog.show(getChildFragmentManager(), null);
            } catch (Exception e) {
            }
            // Returning false reports the long click as not consumed.
            return false;
        }
    }

    /**
     * Binds each Record's time, title and content into one row of item_listview_common_message.
     */
    class MListViewAdapter extends CommonAdapter<Record> {
        public MListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Record messageData, int position) {
            TextView tv_time = (TextView) holder.getView(R.id.tv_time);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_message = (TextView) holder.getView(R.id.tv_message);

            tv_time.setText(messageData.getAddTime());
            tv_title.setText(messageData.getTitle());
            tv_message.setText(messageData.getContent());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the visible row count is kept; the scroll runnable uses it to place the newly
        // loaded rows.
        visiableItem = visibleItemCount;
    }
}
