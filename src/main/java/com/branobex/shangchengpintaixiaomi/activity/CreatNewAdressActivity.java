/*
 * Lets the user create a delivery address, or edit or delete an existing one, and sends the change
 * to the server. openCreatAdressActivity starts it for a result and passes three extras: whether
 * this is a new address, whether it is the default, and the existing address object. onCreate
 * reads those extras, and in edit mode it fills the form from them. The region picker popup
 * reports a display name and comma-joined region ids through getAdressMessage, which overwrites
 * the province, city, district and town id fields. Saving validates the form, builds request
 * parameters from those ids and the text fields, and on server success sets result code 1 and
 * finishes.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.AdressSelectorPopupWindow;
import com.branobex.shangchengpintaixiaomi.dialog.CommonDialog;
import com.branobex.shangchengpintaixiaomi.model.AdressManager;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.RegexValidateUtil;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

//创建新的地址 或者更改 之前的地址数据
public class CreatNewAdressActivity extends AppCompatActivity implements View.OnClickListener, AdressSelectorPopupWindow.ClickSelectorAdress {
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_operate;
    private RelativeLayout relative_choice_adress;
    private EditText edit_choice_base_adress;
    private EditText edit_detail_adress;
    private EditText edit_name;
    private EditText edit_phone_number;
    private RelativeLayout relative_set_nomal;
    private ImageView image_set_nomal;
    private Button btn_save;
    private int userId;
    /**
     * Only set in edit mode, from the serialized extra. It stays null when adding, and the delete
     * path reads it only through the delete button, which is visible only in edit mode.
     */
    private AdressManager.AddresslistBean adressData;
    /**
     * Region ids sent on save. In edit mode they start from adressData. Any pick in the region
     * popup replaces all four through getAdressMessage.
     */
    private String priovinceId;
    private String shiId;
    private String xianId;
    private String townId;
    private String address_id;
    private boolean isAddAdress;
    private Intent mInntent;
    /**
     * Starts true, so a new address is marked as default unless the user toggles it. In edit mode
     * it is overwritten from the isNomalAdress extra.
     */
    private boolean isSetNomal = true;//是否设为默认地址
    private AdressSelectorPopupWindow adressSelectorPopupWindow;
    private PopupWindow mSelectorPopupWindow;

    //打开 地址编辑页面 参数isNomalAdress 是否默认地址  isAddAdress 是否是新增地址
    public static void openCreatAdressActivity(Context mContext, boolean isAddAdress, AdressManager.AddresslistBean adressData, boolean isNomalAdress) {
        Intent intent = new Intent(mContext, CreatNewAdressActivity.class);
        intent.putExtra("isAddAdress", isAddAdress);
        intent.putExtra("isNomalAdress", isNomalAdress);//是否是默认地址
        intent.putExtra("adress_data", adressData);
        ((Activity) mContext).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_new_adress);
        userId = SettingUtiles.getUserId(this);
        mInntent = getIntent();
        isAddAdress = mInntent.getBooleanExtra("isAddAdress", false);
        // The popup is built once here and reused for every tap on the region row. Registering
        // this activity as the listener routes each pick to getAdressMessage.
        adressSelectorPopupWindow = new AdressSelectorPopupWindow();
        adressSelectorPopupWindow.setClickSelectorListenner(this);//地址选择器监听
        mSelectorPopupWindow = adressSelectorPopupWindow.initPopupWindow(this);
        initUI();
        setUI();
    }


    //初始化UI
    private void initUI() {
        btn_save = (Button) findViewById(R.id.btn_save);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        relative_choice_adress = (RelativeLayout) findViewById(R.id.relative_choice_adress);
        edit_choice_base_adress = (EditText) findViewById(R.id.edit_choice_base_adress);
        edit_detail_adress = (EditText) findViewById(R.id.edit_detail_adress);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone_number = (EditText) findViewById(R.id.edit_phone_number);
        relative_set_nomal = (RelativeLayout) findViewById(R.id.relative_set_nomal);
        image_set_nomal = (ImageView) findViewById(R.id.image_set_nomal);
    }

    private void setUI() {
        btn_save.setOnClickListener(this);
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
        relative_choice_adress.setOnClickListener(this);
        relative_set_nomal.setOnClickListener(this);
        setTypeContent();
    }

    //创建新地址 或 编辑地址 属性赋值
    private void setTypeContent() {
        // Add mode only sets the title and hides the delete action. Edit mode also unpacks the
        // address and copies its ids, text and default flag into fields and views.
        if (isAddAdress) {//添加地址
            tv_title.setText("新建地址");
            tv_operate.setVisibility(View.GONE);
        } else {//修改地址
            tv_operate.setVisibility(View.VISIBLE);
            tv_operate.setText("删除");
            tv_title.setText("编辑地址");
            // Assumes that in edit mode the caller passed an AddresslistBean under adress_data.
            // getAddress_id is then called on it directly.
            adressData = (AdressManager.AddresslistBean) mInntent.getSerializableExtra("adress_data");
            address_id = adressData.getAddress_id();
            priovinceId = adressData.getProvince();
            shiId = adressData.getCity();
            xianId = adressData.getDistrict();
            townId = adressData.getTown();
            // The default state comes from its own extra, not from adressData.
            isSetNomal = mInntent.getBooleanExtra("isNomalAdress", false);
            edit_choice_base_adress.setText(adressData.getAddress_region());
            edit_detail_adress.setText(adressData.getAddress_addr());
            edit_name.setText(adressData.getConsignee());
            edit_phone_number.setText(adressData.getMobile());
            setImageIcon();
        }
    }

    //设置默认地址
    private void setImageIcon() {
        // Keeps the checkbox icon in step with isSetNomal. It is called after the edit-mode load
        // and after each toggle.
        if (isSetNomal) {
            image_set_nomal.setImageResource(R.drawable.sex_selected);
        } else {
            image_set_nomal.setImageResource(R.drawable.sex_nomal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_choice_adress:
                adressSelectorPopupWindow.showPopupWindow();
                break;
            case R.id.relative_set_nomal:
                // Flipping the flag only changes local state. The server sees it as "type" on the
                // next save.
                isSetNomal = !isSetNomal;
                setImageIcon();
                break;
            case R.id.btn_save:
                judgeAdress();
                break;
            case R.id.tv_operate://删除地址
                // Deletion waits for the user to confirm in the dialog. sure() reads the id from
                // adressData at that moment, and cancel() does nothing.
                CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                    @Override
                    public void sure() {
                        String address_id = adressData.getAddress_id();
                        deleteAdress(address_id);
                    }

                    @Override
                    public void cancel() {

                    }
                }, "确定删除该地址吗？?", "#FF666666", "#FFB4282D", "取消", "确定");
                commonDialog.show();
                break;
        }
    }

    //删除地址信息
    private void deleteAdress(String addressId) {
        // Sends the user id as a string together with the address id. When the server result is
        // true the activity finishes. The failure and reload callbacks are empty, so nothing
        // changes on screen in those cases.
        final RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        parmas.put("address_id", addressId);
        HttpUtiles.request_delete_adress(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String msg_info = commonData.getMessage();
                if (result) {
                    finish();
                }
                // Runs on both success and refusal, so the server's message is always shown, even
                // right after finish().
                ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, msg_info, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    //判断地址数据是否合格
    private void judgeAdress() {
        // Unlike the other three fields, the region text is not passed through getFilterContent.
        // The checks run in order, and the first one that fails shows its toast and returns
        // without saving.
        String baseAdress = edit_choice_base_adress.getText().toString().toString();
        String detailAdress = SettingUtiles.getFilterContent(edit_detail_adress.getText().toString());
        String name = SettingUtiles.getFilterContent(edit_name.getText().toString());
        String phone = SettingUtiles.getFilterContent(edit_phone_number.getText().toString());
        if (TextUtils.isEmpty(baseAdress)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请选择地址", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(detailAdress)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请填写详细地址", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请填写姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请填写手机号码", Toast.LENGTH_SHORT);
            return;
        }
        // A non-empty phone must also pass RegexValidateUtil.checkMobileNumber before anything is
        // sent.
        if (!RegexValidateUtil.checkMobileNumber(phone)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "手机号码格式有误", Toast.LENGTH_SHORT);
            return;
        }

        submitAdress(detailAdress, name, phone);
    }

    //提交地址信息
    private void submitAdress(String detailAdress, String name, String phone) {
        final RequestParams parmas = new RequestParams();
        parmas.put("userid", userId + "");
        parmas.put("province_region_id", priovinceId);
        parmas.put("city_region_id", shiId);
        parmas.put("district_region_id", xianId);
        parmas.put("town_region_id", townId);
        parmas.put("address", detailAdress);
        parmas.put("consignee", name);
        parmas.put("mobile", phone);
        // The update and the create use the same request. Only an edit carries address_id, taken
        // from the address loaded in setTypeContent.
        if (!isAddAdress) {//修改地址
            parmas.put("address_id", address_id);
        }
        // The default flag goes to the server as "1" when set and "0" otherwise.
        parmas.put("type", isSetNomal ? "1" : "0");
        requestCommit(parmas);
    }

    //提交地址信息
    private void requestCommit(RequestParams parmas) {
        // On success it parses the common result and message. Only a true result sets the result
        // and closes the page, while the toast always shows the server message.
        HttpUtiles.request_add_adress(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String msg_info = commonData.getMessage();
                if (result) {
                    Intent data = new Intent();
                    // Result code 1 with an empty Intent tells the caller started through
                    // openCreatAdressActivity that the save succeeded.
                    setResult(1, data);
                    finish();
                }
                ToastUtiles.makeToast(CreatNewAdressActivity.this, Gravity.CENTER, msg_info, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Object responseObj) {
            }

            @Override
            public void onReLoad() {

            }
        }, true, null);
    }

    //获取地址选择器拼接好的 数据
    @Override
    public void getAdressMessage(String adressName, String adressId) {
        edit_choice_base_adress.setText(adressName);
        // For example, "11,22,33" gives province 11, city 22, district 33 and town "". At least
        // two parts are expected, and parts beyond four are ignored.
        String[] split = adressId.split(",");
        int length = split.length;
        priovinceId = split[0];
        shiId = split[1];
        if (length >= 3) {
            xianId = split[2];
        } else {
            xianId = "";
        }

        if (length >= 4) {
            townId = split[3];
        } else {
            townId = "";
        }
    }
}
