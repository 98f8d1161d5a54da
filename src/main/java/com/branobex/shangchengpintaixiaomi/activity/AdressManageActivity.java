/*
 * Lists the user's saved addresses, fetched by user id, with the default address moved to the top.
 * It is opened through startActivityForResult with request code 10; when isFromAccount is false,
 * tapping a row returns that row's address_id and closes the screen. Each row's edit icon opens
 * CreatNewAdressActivity for that address, and a non-default row's left area sends a set-default
 * request that reloads the list on success. Returning from any activity started here triggers a
 * full reload in onActivityResult. Loading and retry go through a LoadingFramelayout laid over the
 * content, whose retry calls onReLoad.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.AdressManager;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.RegexValidateUtil;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.widget.LoadingFramelayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理界面
 */

public class AdressManageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_empty_adress;
    private ImageView image_adress_top;
    private RecyclerView mRecycler_adress;
    private RecyclerViewAdapter recyclerViewAdapter;
    private Button btn_add_adress;
    private FrameLayout activity_adress_manage;
    private LoadingFramelayout mLoadingFramelayout;

    /**
     * Backing list shared with recyclerViewAdapter and refilled in place on each load; the
     * positions given to the click listeners index straight into it.
     */
    private ArrayList<AdressManager.AddresslistBean> list_allAdress = new ArrayList<AdressManager.AddresslistBean>();
    private int userId;
    /**
     * 如果从个人中心进入此界面，就不可以选择地址，只能查看  设置添加地址
     * 否则点击条目返回选择的地址信息
     */
    private boolean isFromAccount;

    /**
     * mContext must be an Activity, or the cast throws ClassCastException; the extra key
     * "isFromaccount" must match the one read in onCreate exactly.
     */
    public static void openAdressManageActivity(Context mContext, boolean isFromAccount) {
        Intent intent = new Intent(mContext, AdressManageActivity.class);
        intent.putExtra("isFromaccount", isFromAccount);
        ((Activity) mContext).startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_manage);
        userId = SettingUtiles.getUserId(this);
        // A missing extra defaults to false, which means selection mode, where tapping a row
        // returns it.
        isFromAccount = getIntent().getBooleanExtra("isFromaccount", false);
        initUI();
        setUI();
        // Runs after setUI, because onSuccess uses recyclerViewAdapter and the views that initUI
        // looked up.
        initAllAdress();

    }

    private void initAllAdress() {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        // onReLoad re-issues this same request, so a retry from the loading layout repeats the
        // whole fetch.
        HttpUtiles.request_get_all_adress(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();

                // Clearing first makes each reload replace the rows instead of appending
                // duplicates.
                list_allAdress.clear();
                AdressManager adressManager = GsonUtils.parseJSON(json, AdressManager.class);
                List<AdressManager.AddresslistBean> addresslist = adressManager.getAddresslist();
                list_allAdress.addAll(addresslist);
                // In the empty case the placeholder shows and the top image hides; the notify is
                // still needed so rows from an earlier load disappear.
                if (list_allAdress.size() <= 0) {
                    image_adress_top.setVisibility(View.GONE);
                    relative_empty_adress.setVisibility(View.VISIBLE);
                    recyclerViewAdapter.notifyDataSetChanged();
                } else {
                    image_adress_top.setVisibility(View.VISIBLE);
                    relative_empty_adress.setVisibility(View.GONE);
                    // The reordering happens before the notify, so the first row drawn is the
                    // default address.
                    addFirst();
                    recyclerViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onReLoad() {
                initAllAdress();
            }
        }, true, mLoadingFramelayout);
    }

    private void initUI() {
        activity_adress_manage = (FrameLayout) findViewById(R.id.activity_adress_manage);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_empty_adress = (RelativeLayout) findViewById(R.id.relative_empty_adress);
        image_adress_top = (ImageView) findViewById(R.id.image_adress_top);
        mRecycler_adress = (RecyclerView) findViewById(R.id.recycler_adress);
        btn_add_adress = (Button) findViewById(R.id.btn_add_adress);
        // Added as the last child of the root FrameLayout, so it draws over the list while loading
        // or failed.
        mLoadingFramelayout = new LoadingFramelayout(this, 0);
        activity_adress_manage.addView(mLoadingFramelayout);


    }

    private void setUI() {
        tv_title.setText("地址管理");
        image_back.setOnClickListener(this);
        btn_add_adress.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler_adress.setLayoutManager(linearLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter(this, R.layout.item_recycler_adress, list_allAdress);
        mRecycler_adress.setAdapter(recyclerViewAdapter);
        // From the account screen, rows have no click listener and cannot be selected, but convert
        // still binds the edit and set-default buttons.
        if (isFromAccount) {
            recyclerViewAdapter.setOnItemClickListener(null);
        } else {
            OnItemRecyclerViewListenner onItemRecyclerViewListenner = new OnItemRecyclerViewListenner();
            recyclerViewAdapter.setOnItemClickListener(onItemRecyclerViewListenner);
        }
    }

    // 把默认地址移到列表最前面
    private void addFirst() {
        for (int i = 0; i < list_allAdress.size(); i++) {
            AdressManager.AddresslistBean manage = list_allAdress.get(i);
            String default1 = manage.getDefaultX();
            if ("1".equals(default1)) {
                list_allAdress.remove(i);
                list_allAdress.add(0, manage);
            }

        }

    }

    class OnItemRecyclerViewListenner implements MultiItemTypeAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The inner adapter is set on the RecyclerView with no wrapper, so adapter positions
            // equal list indexes.
            AdressManager.AddresslistBean addresslistBean = list_allAdress.get(position);
            String address_id = addresslistBean.getAddress_id();
            Intent intent = new Intent();
            intent.putExtra("address_id",address_id);
            // The result code 0 has the same value as Activity.RESULT_CANCELED, so callers detect
            // a selection by the address_id extra rather than by RESULT_OK.
            setResult(0, intent);
            finish();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    /**
     * Type 0 opens the editor for the row; any other type makes that row the default. The position
     * is captured when the row is bound.
     */
    class ClickButtonListenner implements View.OnClickListener {
        int position;
        int type;

        public ClickButtonListenner(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AdressManager.AddresslistBean addresslistBean = list_allAdress.get(position);

            if (type == 0) {
                String defaultX = addresslistBean.getDefaultX();
                boolean isNormal = false;
                // isNormal tells the editor whether the address being edited is currently the
                // default.
                if ("1".equals(defaultX)) {
                    isNormal = true;
                }
                CreatNewAdressActivity.openCreatAdressActivity(AdressManageActivity.this, false, addresslistBean, isNormal);

            } else {
                // The id is kept in a field so onReLoad can retry with the same address.
                adressid = addresslistBean.getAddress_id();
                isClickItem = false;
                setNormalAdress(adressid);
            }


        }

    }

    /**
     * setNormalAdress only handles a response while this is false, and the shown code only ever
     * sets it to false.
     */
    boolean isClickItem = false;
    private String adressid;

    /**
     * Sends userid and address_id; a true result reloads the whole list so the new default moves
     * to the top.
     */
    private void setNormalAdress(String addressId) {
        RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        parmas.put("address_id", addressId);
        HttpUtiles.request_set_normal_adress(this, parmas, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);


                if (!isClickItem) {
                    boolean result = commonData.isResult();
                    String message = commonData.getMessage();

                    if (result) {
                        initAllAdress();
                    }
                    // The server message is shown whether the result was true or false.
                    ToastUtiles.makeToast(AdressManageActivity.this, Gravity.CENTER, message, Toast.LENGTH_SHORT);

                }


            }

            @Override
            public void onReLoad() {
                // The retry uses the adressid field, set in ClickButtonListenner, not the original
                // argument.
                setNormalAdress(adressid);
            }
        }, mLoadingFramelayout);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_add_adress:
                // Opens the editor for a new address, with no existing bean and the default flag
                // set to true.
                CreatNewAdressActivity.openCreatAdressActivity(this, true, null,true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request code or result, including when the editor was closed
        // without saving.
        initAllAdress();
    }

    /**
     * Binds one address row: name, combined address, masked phone, the default marker and the two
     * action listeners.
     */
    private class RecyclerViewAdapter extends CommonAdapter<AdressManager.AddresslistBean> {

        private RecyclerViewAdapter(Context context, int layoutId, List<AdressManager.AddresslistBean> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder holder, AdressManager.AddresslistBean addresslistBean, int position) {
            RelativeLayout  relative_left = (RelativeLayout) holder.getView(R.id.relative_left);
            RelativeLayout  relative_item = (RelativeLayout) holder.getView(R.id.relative_item);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_nomal = (TextView) holder.getView(R.id.tv_nomal);
            TextView tv_already_nomal = (TextView) holder.getView(R.id.tv_already_nomal);
            TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
            TextView tv_adress = (TextView) holder.getView(R.id.tv_adress);
            ImageView image_edit = (ImageView) holder.getView(R.id.image_edit);

            tv_name.setText(addresslistBean.getConsignee());
            // Region and detail address are joined with no separator.
            tv_adress.setText(addresslistBean.getAddress_region()+addresslistBean.getAddress_addr());

            // The phone is written only when it passes the mobile-number check; otherwise the
            // TextView is not updated.
            if (RegexValidateUtil.checkMobileNumber(addresslistBean.getMobile())) {
                tv_phone.setText(SettingUtiles.getDealPhone(addresslistBean.getMobile()));
            }
            // Every row, default or not, gets the edit listener.
            image_edit.setOnClickListener(new ClickButtonListenner(0, position));

            // A default row gets the selected state and the already-default label, and this branch
            // binds no set-default listener.
            if ("1".equals(addresslistBean.getDefaultX())) {
                relative_item.setSelected(true);
                tv_already_nomal.setVisibility(View.VISIBLE);
                tv_nomal.setVisibility(View.GONE);
            } else {
                relative_item.setSelected(false);
                tv_already_nomal.setVisibility(View.GONE);
                tv_nomal.setVisibility(View.VISIBLE);
                // Only non-default rows bind relative_left to the set-default action.
                relative_left.setOnClickListener(new ClickButtonListenner(1, position));
            }


        }
    }
}
