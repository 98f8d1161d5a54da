/*
 * Collects and submits an after-sale request for one order item. The user picks a type and a
 * reason from one shared popup, enters a quantity that is capped at the count passed in the launch
 * intent, and attaches up to five images. Each quantity change asks the server for the refund
 * amount and shows it. On submit, the code first checks the three required inputs. If images are
 * attached, it uploads them and sends the request from the upload callback; otherwise it sends the
 * request at once. A successful reply opens a web page showing the request's details.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.ChoiceRequestSalsePopupWindow;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.BitmapUtils;
import com.branobex.shangchengpintaixiaomi.utiles.ChoicePictureUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.FlowLayoutChoiceImageUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.shangchengpintaixiaomi.widget.MyFlowLayout;

import java.util.ArrayList;

public class RequestAfterSaleActivity extends BaseActivityPermisionActivity implements UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner, View.OnClickListener, ChoiceRequestSalsePopupWindow.ChoiceReturnSalseListenner, FlowLayoutChoiceImageUtiles.ClickFlowLayoutListenner {
    private int currentLoginUserId;

    private ImageView image_back;
    private TextView tv_title;
    private RelativeLayout relative_choice_type;
    private TextView tv_type;
    private RelativeLayout relative_choice_reason;
    private TextView tv_reason;
    private EditText edit_num;
    private TextView tv_money;
    private TextView tv_image_num;
    private MyFlowLayout flow_image;
    private EditText edit_content;
    private Button btn_commit;

    private ChoicePictureUtiles choicePictureUtiles;
    private ChoiceRequestSalsePopupWindow choiceRequestSalsePopupWindow;
    private PopupWindow mPopupWindow;
    private FlowLayoutChoiceImageUtiles flowLayoutChoiceImageUtiles;

    /**
     * Shown thumbnails; each index matches the same index in list_image_byte. Both lists are
     * appended together in onActivityResult and removed together in clickFlowImageItem, so they
     * stay aligned.
     */
    private ArrayList<Object> list_bitmap = new ArrayList<Object>();
    private ArrayList<byte[]> list_image_byte = new ArrayList<byte[]>();
    /**
     * Filled only by upLoadSuccess and read by commitRequest when images are sent.
     */
    private ArrayList<String> list_image_qiniu_url = new ArrayList<String>();

    /**
     * Image limit, passed both to the flow layout helper and to the uploader.
     */
    private int maxSize = 5;

    private String orderId;
    /**
     * Largest quantity the user may return, parsed from the "good_num" extra; onTextChanged caps
     * the input at this value.
     */
    private int returnNum;
    private String cause_id;
    /**
     * Server code for the chosen type, set in getChoiceContent; it stays 0 until a type is picked.
     */
    private int returnTypeId;


    public static void openRequestAfterSaleActivity(Context mContext, String orderId, String goodNum) {
        Intent intent = new Intent(mContext, RequestAfterSaleActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("good_num", goodNum);
        mContext.startActivity(intent);
    }

    /**
     * mContext must be an Activity because it is cast before startActivityForResult, and the
     * caller receives request code 101.
     */
    public static void openRequestAfterSaleActivityWithResult(Context mContext, String orderId, String goodNum) {
        Intent intent = new Intent(mContext, RequestAfterSaleActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("good_num", goodNum);
        ((Activity) mContext).startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivityData has to run before initUI, because initUI uses
        // flowLayoutChoiceImageUtiles and returnNum.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_after_sale);
        initActivityData();
        initUI();
        setUI();
    }

    private void initActivityData() {
        currentLoginUserId = SettingUtiles.getUserId(getApplicationContext());
        choicePictureUtiles = new ChoicePictureUtiles(RequestAfterSaleActivity.this, 500, 500);
        choiceRequestSalsePopupWindow = new ChoiceRequestSalsePopupWindow();
        choiceRequestSalsePopupWindow.setChoiceListenner(this);
        // One popup window is built once and reused for both lists; onClick swaps its adapter
        // before showing it.
        mPopupWindow = choiceRequestSalsePopupWindow.initPopupWindow(RequestAfterSaleActivity.this);
        flowLayoutChoiceImageUtiles = new FlowLayoutChoiceImageUtiles(RequestAfterSaleActivity.this, maxSize);
        flowLayoutChoiceImageUtiles.setClickFlowItemListenner(this);

        orderId = getIntent().getStringExtra("order_id");
        // good_num must be a decimal integer string; Integer.valueOf throws NumberFormatException
        // for anything else, including a missing extra.
        returnNum = Integer.valueOf(getIntent().getStringExtra("good_num"));
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_choice_type = (RelativeLayout) findViewById(R.id.relative_choice_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
        relative_choice_reason = (RelativeLayout) findViewById(R.id.relative_choice_reason);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        edit_num = (EditText) findViewById(R.id.edit_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_image_num = (TextView) findViewById(R.id.tv_image_num);
        flow_image = (MyFlowLayout) findViewById(R.id.flow_image);
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        flowLayoutChoiceImageUtiles.setViewGroup(flow_image);
        flowLayoutChoiceImageUtiles.setTvImageNum(tv_image_num);
        flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);

        EditTextChangeListenner editTextChangeListenner = new EditTextChangeListenner();
        // The watcher is attached before setText below, so filling in the default quantity already
        // fires onTextChanged and requests the refund for the full count.
        edit_num.addTextChangedListener(editTextChangeListenner);
        edit_num.setHint("当前商品可退" + returnNum + "件");
        edit_num.setText("" + returnNum);
        // Puts the cursor after the prefilled digits.
        edit_num.setSelection(edit_num.getText().toString().length());
    }

    /**
     * Sends the order id and quantity, and on a true result shows the amount with a ￥ prefix.
     * Failures and false results leave tv_money unchanged.
     */
    private void requestReturnMoney(int returnNum) {
        RequestParams parmas = new RequestParams();
        parmas.put("rec_id", orderId);
        parmas.put("return_num", returnNum + "");

        HttpUtiles.request_get_return_money(RequestAfterSaleActivity.this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();

                if (result) {
                    String money = commonData.getMoney();
                    tv_money.setText("￥" + money);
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

    private void setUI() {
        tv_title.setText("申请售后");
        image_back.setOnClickListener(this);
        relative_choice_type.setOnClickListener(this);
        relative_choice_reason.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void getChoiceContent(String content, boolean isType, String causeId, int position) {
        if (!TextUtils.isEmpty(content)) {
            if (isType) {
                tv_type.setText(content);
                switch (position) {
                    case 0:
                        returnTypeId = 1;
                        break;
                    case 1:
                        returnTypeId = 3;
                        break;
                    case 2:
                        returnTypeId = 2;
                        break;
                }
            } else {
                tv_reason.setText(content);
                cause_id = causeId;
            }
        }
    }

    @Override
    public void clickFlowImageItem(int type, int position) {
        if (type == 0) {
            choicePictureUtiles.choicePictureFromLocal(null);
        } else {
            list_bitmap.remove(position);
            list_image_byte.remove(position);
            flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_choice_type:
                choiceRequestSalsePopupWindow.changeListViewAdapter(true);
                // Both choices show the same popup at the window's top-left, using image_back only
                // to supply the window.
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.relative_choice_reason:
                choiceRequestSalsePopupWindow.changeListViewAdapter(false);
                mPopupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.btn_commit:
                String type = tv_type.getText().toString();
                String reason = tv_reason.getText().toString();
                String goodNum = SettingUtiles.getFilterContent(edit_num.getText().toString());

                // The labels still hold their placeholder text until getChoiceContent replaces it,
                // so a matching label means nothing was picked. The checks run in order: type,
                // then reason, then quantity. Only the first failure shows a toast, and nothing is
                // sent.
                if ("请选择".equals(type)) {
                    ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "请选择售后类型", 0);
                    return;
                }

                if ("请选择".equals(reason)) {
                    ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "请选择售后原因", 0);
                    return;
                }

                if (TextUtils.isEmpty(goodNum)) {
                    ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, "请填写数量", 0);
                    return;
                }

                // With images, the request is sent later from upLoadSuccess. Without images, the
                // loading dialog is shown and the request goes out now.
                if (list_image_byte.size() > 0) {
                    UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(RequestAfterSaleActivity.this, RequestAfterSaleActivity.this);
                    upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxSize, 0, 1, 5);
                } else {
                    LoadDialog.show(RequestAfterSaleActivity.this);
                    commitRequest(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the user id, the description and the quantity again at send time, so later edits to
     * the fields are included.
     */
    private void commitRequest(boolean isHaveImage) {
        int userId = SettingUtiles.getUserId(RequestAfterSaleActivity.this);
        String content = SettingUtiles.getFilterContent(edit_content.getText().toString());
        String returnNum = SettingUtiles.getFilterContent(edit_num.getText().toString());

        RequestParams parmas = new RequestParams();
        parmas.put("userid", "" + userId);
        parmas.put("rec_id", orderId);
        parmas.put("cause_id", cause_id);
        parmas.put("return_type", "" + returnTypeId);
        parmas.put("return_brief", content);
        parmas.put("return_num", "" + returnNum);

        // Reads indexes 0 to 4, so the URL list must hold at least five entries here; otherwise
        // get throws IndexOutOfBoundsException.
        if (isHaveImage) {
            parmas.put("image1", list_image_qiniu_url.get(0));
            parmas.put("image2", list_image_qiniu_url.get(1));
            parmas.put("image3", list_image_qiniu_url.get(2));
            parmas.put("image4", list_image_qiniu_url.get(3));
            parmas.put("image5", list_image_qiniu_url.get(4));
        }

        HttpUtiles.request_return_good(RequestAfterSaleActivity.this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // The server message is shown whether the result is true or false.
                ToastUtiles.makeToast(RequestAfterSaleActivity.this, Gravity.CENTER, message, 0);
                if (result) {
                    // Builds the detail address from the stored link. For example, an rg_id of 42
                    // appends "?retId=42&from=sale". The page opens with request code 7.
                    String returnDetailLink = SettingUtiles.getReturnDetailLink(RequestAfterSaleActivity.this);
                    WebViewH5Activity.openWebViewH5ActivityWithResult(RequestAfterSaleActivity.this, returnDetailLink + "?retId=" + commonData.getRg_id() + "&from=sale", 7);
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
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        this.list_image_qiniu_url.clear();
        this.list_image_qiniu_url.addAll(list_image_qiniu_url);
        commitRequest(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10000 and 10001 hand gallery and camera results to choicePictureUtiles, and only
        // when the result is RESULT_OK.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002) {
            if (data != null) {
                byte[] imageBytes = data.getByteArrayExtra("bitmap");
                list_image_byte.add(imageBytes);
                Bitmap bitmap = BitmapUtils.zoomBitmap(imageBytes, 400, 400);
                list_bitmap.add(bitmap);
                flowLayoutChoiceImageUtiles.setListBitmap(list_bitmap);
            }
        } else if (requestCode == 102) {
            finish();
        }
    }

    /**
     * Caps the typed quantity and re-prices it after every edit.
     */
    class EditTextChangeListenner implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty filtered text asks for the refund on 0 items. Any text that Integer.valueOf
            // rejects takes the NumberFormatException path below.
            String num = SettingUtiles.getFilterContent(s.toString());
            if (!TextUtils.isEmpty(num)) {
                int returnNum;
                try {
                    returnNum = Integer.valueOf(num);
                } catch (NumberFormatException e) {
                    // Too long to fit an int, so it is treated as above the cap.
                    returnNum = Integer.MAX_VALUE;
                }
                // With a limit of 3, typing "5" requests the amount for 3 and resets the text to
                // "3". That setText fires onTextChanged again with "3", which is not over the
                // limit, so the amount for 3 is requested a second time.
                if (returnNum > RequestAfterSaleActivity.this.returnNum) {
                    requestReturnMoney(RequestAfterSaleActivity.this.returnNum);
                    edit_num.setText("" + RequestAfterSaleActivity.this.returnNum);
                    // Moves the cursor back to the end after the text is replaced.
                    edit_num.setSelection(edit_num.getText().toString().length());
                } else {
                    requestReturnMoney(returnNum);
                }
            } else {
                requestReturnMoney(0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
