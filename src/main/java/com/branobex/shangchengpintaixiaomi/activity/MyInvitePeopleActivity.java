/*
 * Lists the users invited by the current user, one page at a time. onCreate builds the adapter
 * chain and requests page 1. Each reply sets the total page count, replaces or extends list_invite
 * depending on isLoadMore, and refreshes the outermost wrapper. The load-more footer advances
 * currentPage and requests again while pages remain, and otherwise shows the completion text. A
 * failed load-more steps the page back, so the same page is requested on the next trigger.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.MyInvitePersons;
import com.branobex.shangchengpintaixiaomi.model.Userlist;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyInvitePeopleActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_invite;
    /**
     * Read once from settings in onCreate and sent as "userid" in every page request.
     */
    private int userId;
    /**
     * Backing list shared by reference with the adapter; it is changed in place, so the adapter
     * sees new rows after a notify.
     */
    private ArrayList<Userlist> list_invite = new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * One-based page number sent as "pagenum".
     */
    private int currentPage = 1;
    /**
     * Set true by the first load-more trigger; from then on replies are appended to the list
     * instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Total page count from the latest reply; it is 0 until the first reply arrives, which blocks
     * paging.
     */
    private int allPage;
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView tv_load_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_people);
        userId = SettingUtiles.getUserId(this);
        initUI();
        setUI();
        initInviteData();
    }

    private void initInviteData() {
        // A fresh load always starts from the first page.
        if (!isLoadMore) {
            currentPage = 1;
        }
        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("pagenum", "" + currentPage);
        HttpUtiles.request_my_invite_list(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                MyInvitePersons myInvitePersons = GsonUtils.parseJSON(json, MyInvitePersons.class);
                allPage = myInvitePersons.getTotalpage();
                if (!isLoadMore) {
                    //不是加载更多，清除数据
                    list_invite.clear();
                }
                List<Userlist> userlist = myInvitePersons.getUserlist();
                // Rows are appended in reply order, so page n's rows follow page n-1's.
                list_invite.addAll(userlist);
                // The outermost wrapper, the one set on the RecyclerView, is notified so the empty
                // view and load-more footer update too.
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object responseObj) {
                // This undoes the increment made in onLoadMoreRequested so the next trigger
                // retries the same page; page 1 is never stepped below.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    private void initUI() {
        findViewById(R.id.tv_title_line).setVisibility(View.GONE);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_invite = (RecyclerView) findViewById(R.id.recycler_invite);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_title.setText("邀请的人");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_invite.setLayoutManager(linearLayoutManager);

        recyclerViewAdapter = new RecyclerViewAdapter(this, R.layout.item_recyclerview_invite, list_invite);
        // Wrapping order: CommonAdapter inside EmptyWrapper, which shows layout_no_data while the
        // list is empty, inside LoadMoreWrapper, which adds the footer.
        EmptyWrapper emptyWrapper = new EmptyWrapper(recyclerViewAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        // The footer is inflated without a parent, and its text view is kept so the label can
        // switch between loading and complete.
        View layout_load_more = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) layout_load_more.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        mLoadMoreWrapper.setLoadMoreView(layout_load_more);
        recycler_invite.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                // The page is advanced only when a next page exists, so a trigger before the first
                // reply (allPage 0) or past the last page counts nothing.
                if (currentPage < allPage) {
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initInviteData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    //从其他界面启动此activity
    public static void openInvitePeopleActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyInvitePeopleActivity.class);
        mContext.startActivity(intent);
    }

    class RecyclerViewAdapter extends CommonAdapter<Userlist> {

        public RecyclerViewAdapter(Context context, int layoutId, List<Userlist> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Userlist userlist, int position) {
            TextView tv_user_name = holder.getView(R.id.tv_user_name);
            TextView tv_invite_code = holder.getView(R.id.tv_invite_code);
            TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
            tv_user_name.setText(userlist.getUserName());
            tv_shop_name.setText(userlist.getStoreName());
            int isVip = userlist.getIsVip();
            if (isVip == 0) {
                tv_invite_code.setText("会员");
                tv_invite_code.setSelected(false);
            } else {
                tv_invite_code.setSelected(true);
                tv_invite_code.setText("VIP会员");
            }
        }
    }
}
