/*
 * Shows the user's recommendation points: a points value, a preview of at most three point
 * records, and ways into cash-out, the full details and an invitation QR code. On creation it
 * binds the views, wires the clicks, then starts two requests with this activity as the listener
 * for both. The detail reply arrives in getCommonRequestData, which fills the value text and
 * passes the record list to judgeListUI. The user-info reply stores the avatar URL and only then
 * makes the invite text clickable.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.adapter.RecyclerViewTransactAdapter;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.model.MyShoppingIntegralData;
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;
import com.branobex.shangchengpintaixiaomi.view_interface.UserInfoInterface;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyRecommendIntegralActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface, GetCommonDataJsonListenner {
    /**
     * Wraps the transaction adapter so the empty_layout_integral view shows when list_transact
     * holds no rows; it is the adapter set on the RecyclerView, so refreshes must be notified on
     * it.
     */
    private EmptyWrapper<Object> mRecyclerHeaderAndFooterWrapper;
    /**
     * Backing list shared with RecyclerViewTransactAdapter; judgeListUI clears and refills it in
     * place instead of replacing it, so the adapter keeps seeing the same list.
     */
    private ArrayList<Object> list_transact = new ArrayList<>();
    private TextView tv_operate, tv_more, tv_integral_value, tv_title, tv_my_integral;
    private Button btn_convert;
    private ImageView image_back;
    private RecyclerView recycler_integral;
    private RelativeLayout relative_detail;
    private PublicClass publicClass;
    /**
     * Avatar URL from the user-info reply, passed to the QR code screen; it stays null until that
     * reply arrives.
     */
    private String headImageUrl;

    public static void openMyRecommendIntegralActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyRecommendIntegralActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_integral);
        // The views must be found and the adapter built before setUI uses them and before either
        // request can deliver data into them.
        initUI();
        setUI();
        initData();
        initUserInfo();
    }

    //获取用户信息
    private void initUserInfo(){
        publicClass=new PublicClass(this);
        // Registers this activity for the user-info result before the request is sent.
        publicClass.setUserInfoSuccess(this);
        publicClass.getUserInfo(SettingUtiles.getUserId(this),true);
    }

    private void initData() {
        // Asks for page 1 of the recommendation point details; the reply comes back through
        // getCommonRequestData.
        new GetCommonRequest(this, this).getRecommendIntegralDetailData(SettingUtiles.getUserId(this), 1, true);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Replies with any other type code are ignored by this screen.
        if (type == 319) {
            MyShoppingIntegralData integralData = GsonUtils.parseJSON(json, MyShoppingIntegralData.class);
            tv_integral_value.setText(integralData.getRecommendScore());
            judgeListUI(integralData.getPoint_list());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 兑现 was opened with request code 100: show the points it left.
        if (requestCode == 100) {
            initData();
        }
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        tv_my_integral = (TextView) findViewById(R.id.tv_my_integral);
        tv_integral_value = (TextView) findViewById(R.id.tv_integral_value);
        btn_convert = (Button) findViewById(R.id.btn_convert);
        relative_detail = (RelativeLayout) findViewById(R.id.relative_detail);
        tv_more = (TextView) findViewById(R.id.tv_more);
        recycler_integral = (RecyclerView) findViewById(R.id.recycler_integral);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        recycler_integral.setLayoutManager(linearManager);
        // The adapter is built once over list_transact, so later changes only need a notify rather
        // than a new adapter.
        RecyclerViewTransactAdapter recyclerViewTransactAdapter = new RecyclerViewTransactAdapter(this, R.layout.item_cash_coupons_recyclerview, list_transact);
        mRecyclerHeaderAndFooterWrapper = new EmptyWrapper<>(recyclerViewTransactAdapter);
        mRecyclerHeaderAndFooterWrapper.setEmptyView(R.layout.empty_layout_integral);
        recycler_integral.setAdapter(mRecyclerHeaderAndFooterWrapper);
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_title.setText("我的推荐积分");
        tv_operate.setText("邀请商家");
        btn_convert.setOnClickListener(this);
        relative_detail.setOnClickListener(this);
    }

    /**
     * Rebuilds the preview from a fresh record list. With 5 records the first three are copied and
     * the more text is shown; with 2 records both are copied and the more text is hidden; with
     * none the detail row is hidden and the wrapper's empty layout takes over.
     */
    private void judgeListUI(List<?> list_data) {
        // Clearing first keeps repeated loads, such as the reload in onActivityResult, from
        // appending duplicates.
        list_transact.clear();
        int dataSize = list_data.size();
        if (dataSize == 0) {
            relative_detail.setVisibility(View.GONE);
        } else {
            relative_detail.setVisibility(View.VISIBLE);
            if (dataSize > 3) {
                tv_more.setVisibility(View.VISIBLE);
                list_transact.add(list_data.get(0));
                list_transact.add(list_data.get(1));
                list_transact.add(list_data.get(2));
            } else {
                list_transact.addAll(list_data);
                tv_more.setVisibility(View.GONE);
            }

        }
        // Notified on the wrapper, not the inner adapter, since the wrapper is what the
        // RecyclerView holds and it chooses between rows and the empty view.
        mRecyclerHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_convert:
                IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(this,2,null);
                break;
            case R.id.relative_detail:
                AccountDetailsActivity.openAccountDetailsActivity(this, 2);
                break;

            // Only reachable once getUserInfoSuccess has attached the listener, so headImageUrl
            // has been set by then.
            case R.id.tv_operate:
                MyQRCodeActivity.openMyQRCodeActivity(this,headImageUrl);
                break;
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // Attaching the click handler here, rather than in setUI, keeps the invite action inert
        // until the avatar is known.
        tv_operate.setOnClickListener(this);
        headImageUrl=userInfo.getAvatar();
    }
}
