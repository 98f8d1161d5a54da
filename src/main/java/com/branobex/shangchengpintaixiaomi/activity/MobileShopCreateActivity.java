/*
 * Runs a screen for applying to open a mobile shop or for editing an existing shop's settings, and
 * picks what to show from an integer state. onCreate reads intent flags. With isCreatShop set, it
 * asks the server for the shop status, sometimes followed by a second settings-status request,
 * before setDifferentUI renders; otherwise it forces state 6, the editable form. A new logo takes
 * this path: a picture dialog, a camera permission check, onActivityResult receiving the image
 * bytes, a Qiniu token request answered in getToken, then an upload whose key becomes shopLogoUrl.
 * Submitting sends a create or an update request with shopLogoUrl and the cleaned shop name, and
 * the activity finishes on success.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.dialog.ChangeHeadPicture;
import com.branobex.shangchengpintaixiaomi.dialog.CommonDialog;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.Info;
import com.branobex.shangchengpintaixiaomi.model.mobileshop.MobileShopMessageData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.ChoicePictureUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;

import org.json.JSONObject;

public class MobileShopCreateActivity extends BaseActivityPermisionActivity implements View.OnClickListener, PublicClass.GetQiNiuTokenListenner {
    private TextView tv_title;

    private ImageView btn_back, btn_share, btn_shopLOGO;
    private EditText edit_shopName;
    private RelativeLayout relative_createShop;
    private TextView btn_createShop, tv_point22;

    /**
     * Starts true to match the checkbox, which initUI marks selected; creatShop refuses to send
     * anything while this is false.
     */
    private boolean isSelectXieYi = true;
    private ImageView btn_share2;
    private RelativeLayout relative_faild;
    private TextView tv_reason, tv_btn_recreate_shop,txv_approvalStatus;
    private PopupWindow commonPopupWindow;
    private ImageView imageView_shop_choice_logo;
    private String desc;
    /**
     * setDifferentUI reads this: 0 gives the read-only pending view, 2 to 4 the failure panel, 1
     * leaves the views untouched, and any other value (6 here) the editable form.
     */
    private int state;// 请求接口获取到的店铺状态
    private ChoicePictureUtiles choicePictureUtiles;
    private String faildReason;
    private String shopName;
    /**
     * Kept as a field because the upload happens later, in getToken, after the token request
     * returns asynchronously.
     */
    private byte[] imageBytes;
    private UploadManager uploadManager;
    /**
     * Stays null until a logo is uploaded or the server reports one; creatShopRequest sends an
     * image only when this is non-null.
     */
    private String shopLogoUrl;
    private String xieYiUrl;
    private int currentLoginUserId;
    /**
     * shopImg is only displayed, while shopLogoUrl is what gets submitted; the server fetches fill
     * both from the same image value.
     */
    private String shopImg, shop_name;//从请求数据中获取的图片Url和店铺名
    private boolean isFromSetting;//判断是否是从设置入口进来的
    private boolean isCreatShop;//判断是否要看自己所拥有店铺的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_mobile_shopy_create);

        // When true the screen starts with a status request; when false it goes straight to the
        // editable form without contacting the server.
        isCreatShop = getIntent().getBooleanExtra("isCreatShop", false);

        isFromSetting = getIntent().getBooleanExtra("isFromSetting", false);

        choicePictureUtiles = new ChoicePictureUtiles(this, 900, 600);
        currentLoginUserId = SettingUtiles.getUserId(this);
        xieYiUrl = getIntent().getStringExtra("xieYiUrl");
        initUI();
        setUI();

        // With isCreatShop true, nothing is rendered until the status response arrives, so the
        // views keep their layout defaults until then.
        if (isCreatShop) {
            getMyShopState();
        } else {
            state = 6;
            setDifferentUI();
        }

    }

    /**
     * 弹出去充值弹框
     */
    public void openDialog() {
        // Uses desc, which getMyShopState stores before checking the result. Both buttons finish
        // this screen; the confirm button first opens the payment chooser with an Info of fromType
        // 6 and money "520".
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                Info mPayInfo = new Info();
                mPayInfo.setFromType(6);
                mPayInfo.setMoney("520");
                ChoicePayMethodActivity.openChoicePayMethodActivity(MobileShopCreateActivity.this, mPayInfo);
                finish();
            }

            @Override
            public void cancel() {
                finish();
            }
        }, desc, "#FF666666", "#FFB4282D", "返回", "去充值");
        commonDialog.show();
    }

    /**
     * 弹出E店关闭规则提示弹框
     */
    public void firstDialog() {
        // Shows a fixed notice about the sales rule; neither listener callback takes any action,
        // so the buttons affect nothing on this screen.
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {

            }

            @Override
            public void cancel() {

            }
        }, "注意：如果您连续三个月销售金额，均未达到100元，您的E店将被关闭。", "#FF666666", "#FFB4282D", "返回", "确定");
        commonDialog.show();
    }


    /**
     * 去获取店铺的状态
     */
    private void getSettingShopState() {
        // Identifies the shop by the stored shop id rather than the user id. It is reached only
        // from getMyShopState, on the settings entry, when updateStatus is neither empty nor "1".
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("shop_id", "" + SettingUtiles.getShopId(this));
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        // The token is the MD5 derived from the same timestamp sent as "timestamp", so both values
        // must come from this single getTimeTamp call.
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_Eshop_setting_status(this, params, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                MobileShopMessageData mobileShopData = GsonUtils.parseJSON(json, MobileShopMessageData.class);
                Boolean result = mobileShopData.getResult();
                if (result) {
                    // Copying the server image into shopLogoUrl as well means an unchanged logo is
                    // sent back when the settings are submitted.
                    shopImg = mobileShopData.getShopImg();
                    shopLogoUrl = mobileShopData.getShopImg();
                    shop_name = mobileShopData.getShopName();
                    state = mobileShopData.getStatus();
                    faildReason = mobileShopData.getContent();
                    setDifferentUI();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 获取店铺状态
     */
    private void getMyShopState() {
        // Sends the same session, timestamp and token triple as the other requests, keyed by the
        // logged-in user id read in onCreate.
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("user_id", "" + currentLoginUserId);
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);
        HttpUtiles.request_Eshop_creat_status(this, params, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object responseObj) {
                String json = responseObj.toString();
                MobileShopMessageData mobileShopData = GsonUtils.parseJSON(json, MobileShopMessageData.class);
                desc = mobileShopData.getDesc();
                Boolean result = mobileShopData.getResult();
                if (result) {
                    if (isFromSetting) {
                        String updateStatus = mobileShopData.getUpdateStatus();
                        // An empty or "1" updateStatus means state 6 with the current name and
                        // logo prefilled. Setting shopLogoUrl here stops the default branch from
                        // showing the empty logo button.
                        if (TextUtils.isEmpty(updateStatus) || "1".equals(updateStatus)) {
                            state = 6;
                            shopImg = mobileShopData.getShopImg();
                            shop_name = mobileShopData.getShopName();
                            shopLogoUrl = mobileShopData.getShopImg();
                            setDifferentUI();
                        } else {
                            getSettingShopState();
                        }
                    }else {
                            shopImg = mobileShopData.getShopImg();
                            shop_name = mobileShopData.getShopName();
                            state = mobileShopData.getStatus();
                            faildReason = mobileShopData.getContent();
                            setDifferentUI();
                        }
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * Call this only after initUI, because every branch changes views. The cases write over each
     * other's visibility, so whichever state is set last decides the screen.
     */
    private void setDifferentUI() {
        switch (state) {
            case 0:
                btn_shopLOGO.setVisibility(View.GONE);
                imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                // Removing both listeners makes the logo read-only while the application is
                // pending.
                btn_shopLOGO.setOnClickListener(null);
                imageView_shop_choice_logo.setOnClickListener(null);
                relative_createShop.setVisibility(View.GONE);
                txv_approvalStatus.setVisibility(View.VISIBLE);
                relative_faild.setVisibility(View.GONE);
                Log.e("数据", String.valueOf(shopImg));
                GlideUtile.disImage(this,shopImg,imageView_shop_choice_logo);
                edit_shopName.setText(shop_name);
                edit_shopName.setEnabled(false);
                break;
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                btn_shopLOGO.setVisibility(View.GONE);
                imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                btn_shopLOGO.setOnClickListener(null);
                imageView_shop_choice_logo.setOnClickListener(null);
                relative_createShop.setVisibility(View.GONE);
                txv_approvalStatus.setVisibility(View.GONE);
                relative_faild.setVisibility(View.VISIBLE);
                // This failure view loads the image through ImageLoaderManager, while case 0 uses
                // GlideUtile for the same view.
                ImageLoaderManager.getInstance(this).displayImage(imageView_shop_choice_logo, shopImg);//店铺logo图片
                // tv_reason shows the server's content text. Its panel also holds the re-apply
                // button, which switches back to state 6.
                tv_reason.setText(faildReason);
                edit_shopName.setText(shop_name);
                edit_shopName.setEnabled(false);
                break;
            default:
                // The settings entry always shows the existing logo image. For a new shop the
                // placeholder button appears only while no logo URL exists; after an upload,
                // getToken has already swapped the two views.
                if (isFromSetting) {//如果是从设置页面点击的，应该显示已有的图片和店铺名,用户编辑信息后再提交申请
                    btn_shopLOGO.setVisibility(View.GONE);
                    imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance(this).displayImage(imageView_shop_choice_logo, shopImg);
                    edit_shopName.setText(shop_name);
                } else if (shopLogoUrl == null) {
                    btn_shopLOGO.setVisibility(View.VISIBLE);
                    imageView_shop_choice_logo.setVisibility(View.GONE);
                }
                // Both views get listeners, but onClick acts on the chosen-logo image only when
                // isFromSetting is set.
                btn_shopLOGO.setOnClickListener(this);
                imageView_shop_choice_logo.setOnClickListener(this);
                relative_createShop.setVisibility(View.VISIBLE);
                relative_faild.setVisibility(View.GONE);
                txv_approvalStatus.setVisibility(View.GONE);
                edit_shopName.setEnabled(true);
                break;
        }
    }

    /**
     * Must run before setUI and setDifferentUI, because both use these view fields without null
     * checks.
     */
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_faild = (RelativeLayout) findViewById(R.id.relative_faild);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_btn_recreate_shop = (TextView) findViewById(R.id.tv_btn_recreate_shop);
        btn_back = (ImageView) findViewById(R.id.image_back);
        btn_share = (ImageView) findViewById(R.id.image_share);
        btn_share.setVisibility(View.GONE);
        btn_shopLOGO = (ImageView) findViewById(R.id.imageView_shop_logo);
        edit_shopName = (EditText) findViewById(R.id.editText_shop_name);
        relative_createShop = (RelativeLayout) findViewById(R.id.relative_create);
        btn_createShop = (TextView) findViewById(R.id.tv_btn_create_shop);
        btn_share2 = (ImageView) findViewById(R.id.imageView_check_agree);
        // Pre-selected so the visual state matches isSelectXieYi starting as true.
        btn_share2.setSelected(true);
        tv_point22 = (TextView) findViewById(R.id.tv_point22);
        txv_approvalStatus = (TextView) findViewById(R.id.tv_approval_status);
        imageView_shop_choice_logo = (ImageView) findViewById(R.id.imageView_shop_choice_logo);
    }

    private void setUI() {
        btn_back.setOnClickListener(this);
        tv_btn_recreate_shop.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_createShop.setOnClickListener(this);
        btn_share2.setOnClickListener(this);
        tv_point22.setOnClickListener(this);
        // On the settings entry only the labels change; the same button then goes to
        // modifyShopRequest through creatShop.
        if (isFromSetting) {
            tv_title.setText("设置店铺");
            btn_createShop.setText("提交设置");
        }
    }

    /**
     * 弹出修改头像界面
     */
    private void popChangeHeadPictureDialog() {

        // The camera path goes through the permission check first. The local path starts the
        // picker directly, and its result comes back through onActivityResult.
        ChangeHeadPicture changeHeadPicture=new ChangeHeadPicture();
        changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
            @Override
            public void takePhotoUpLoadListenner() {
                judgeHaveCameraPermission();
            }

            @Override
            public void localPhotoUpLoadListenner() {
                choicePictureUtiles.choicePictureFromLocal(null);
            }
        });
        changeHeadPicture.show(getSupportFragmentManager(),null);

    }

    private void judgeHaveCameraPermission() {
        // Without the permission it calls requestPermision with code 2 and opens nothing yet;
        // callCamera below is the override that opens the camera picker.
        boolean hasPermission = hasPermission("android.permission.CAMERA");
        if (hasPermission) {
            choicePictureUtiles.choicePictureFromCamera(null);
        } else {
            requestPermision(2, "android.permission.CAMERA");
        }
    }

    @Override
    public void callCamera() {
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.imageView_shop_logo:
                popChangeHeadPictureDialog();
                break;
            case R.id.imageView_shop_choice_logo:
                if (isFromSetting) {
                    popChangeHeadPictureDialog();
                }
                break;
            case R.id.tv_btn_create_shop:
                // It trims, then removes every CR and LF inside the text. For example, " My\nShop
                // " becomes "MyShop", so the submitted name is always one line.
                shopName = edit_shopName.getText().toString().trim().replaceAll("[\\n\\r]*", "");
                creatShop();
                break;
            case R.id.imageView_check_agree:
                // Flips the flag and the checkbox selection together so they never disagree.
                isSelectXieYi = !isSelectXieYi;
                if (isSelectXieYi) {
                    btn_share2.setSelected(true);
                } else {
                    btn_share2.setSelected(false);
                }
                break;
            case R.id.tv_point22://点击查看网代协议
                // Opens UserLevelActivity with fromType 1 and the agreement URL taken from the
                // launching intent, which may be null if the caller did not supply it.
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                intent_rule.putExtra("fromType", 1);
                intent_rule.putExtra("actionUrl", xieYiUrl);
                startActivity(intent_rule);
                break;
            case R.id.tv_btn_recreate_shop://重新申请
                // Re-applying only changes local state to the editable form; nothing is sent until
                // the submit button is pressed.
                state = 6;
                setDifferentUI();
                break;
            default:
                break;
        }
    }

    /**
     * 创建店铺
     */
    private void creatShop() {
        // Checking the agreement comes first, so an unchecked box sends no request at all.
        if (!isSelectXieYi) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "请同意共享网代理销售服务和结算协议",0);
            return;
        }
        String decodeShopName = shopName;
        // These three auth fields are shared; the create and update helpers add their own fields
        // to this same params object.
        RequestParams params = new RequestParams();
        long timeTamp = SettingUtiles.getTimeTamp();
        params.put("session_id", "" + SettingUtiles.getSessionId(this));
        params.put("access_token", SettingUtiles.getMD5(timeTamp));
        params.put("timestamp", "" + timeTamp);

        if (isFromSetting) {//修改店铺
            modifyShopRequest(params, decodeShopName);
        } else {
            creatShopRequest(params, decodeShopName);
        }

    }

    /**
     * 提交创建店铺申请
     */
    private void creatShopRequest(RequestParams params, String shopName) {
        // Creation identifies the applicant by user id and leaves out the image field when no logo
        // has been set.
        params.put("user_id", "" + currentLoginUserId);
        params.put("shop_name", shopName);
        if (shopLogoUrl != null)
            params.put("image", shopLogoUrl);
        HttpUtiles.request_Eshop_creat_shop(this, params, new DisposeDataListener() {
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData resultData = GsonUtils.parseJSON(json, CommonData.class);
                String msgInfo = resultData.getMessage();
                Boolean result = resultData.getResult();
                // The server message is shown whatever the result; only a true result locks the
                // form and closes the screen.
                ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER, msgInfo,0);
                if (result) {
                    edit_shopName.setEnabled(false);
                    relative_createShop.setVisibility(View.GONE);
                    txv_approvalStatus.setVisibility(View.VISIBLE);
                    finish();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    /**
     * 修改店铺
     */
    private void modifyShopRequest(RequestParams params, String shopName) {
        String shopId = SettingUtiles.getShopId(this);
        // Unlike creation, shop_img is put without a null check; from the settings entry it
        // normally holds the existing logo URL.
        params.put("shop_img", shopLogoUrl);
        params.put("shop_name", shopName);
        // The shop id comes from stored settings, the same source getSettingShopState uses.
        params.put("shop_id", shopId);
        HttpUtiles.request_Eshop_update(this, params, new DisposeDataListener() {
            @Override
            public void onFailure(Object reasonObj) {

            }

            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData sendSmscodeReturn = GsonUtils.parseJSON(json, CommonData.class);
                String msgInfo = sendSmscodeReturn.getMessage();
                Boolean result = sendSmscodeReturn.getResult();
                ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER, msgInfo,0);
                if (result) {
                    edit_shopName.setEnabled(false);
                    relative_createShop.setVisibility(View.GONE);
                    txv_approvalStatus.setVisibility(View.VISIBLE);
                    finish();
                }
            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10000 and 10001 hand local or camera results to ChoicePictureUtiles. That helper
        // later produces a 10002 result, whose data carries the final image bytes.
        if (requestCode == 10000 && resultCode == RESULT_OK) {

            choicePictureUtiles.dealPictureFromLocal(data, null, true);

        } else if (requestCode == 10001 && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, true);

        } else if (requestCode == 10002 && data != null) {
            // The bytes arrive under the "bitmap" extra. If that extra is absent, the length read
            // below throws.
            imageBytes = data.getByteArrayExtra("bitmap");
            int length = imageBytes.length;
            //根据长度来判断图片的大小
            if (length / 1024 >= 1024) {
                ToastUtiles.makeToast(this, Gravity.CENTER, "图片不能超过1M,请重新上传",0);
            } else {
               // The listener must be registered before requesting, because the token comes back
               // through getToken on this activity.
               PublicClass publicClass = new PublicClass(this);
               publicClass.setQiNiuTokenListenner(this);
                publicClass.requestQiNiuToken(this);
            }
        }

    }

    @Override
    public void getToken(String token) {
        // The loading dialog is dismissed in both outcomes of the completion handler, so every
        // return path there has to close it.
        LoadDialog.show(this);
        // Created lazily and reused, so repeated logo changes share one UploadManager.
        if(uploadManager==null){
            uploadManager = new UploadManager();
        }
        // The object key comes from SettingUtiles.getImageName and the token from the server. The
        // completion handler gives back the stored key, which builds the public URL.
        uploadManager.put(imageBytes, SettingUtiles.getImageName(), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On a null or non-OK response, shopLogoUrl keeps its previous value, so a
                        // failed upload leaves any earlier logo in place for submission.
                        if (info == null || !info.isOK()) {
                            LoadDialog.dismiss(MobileShopCreateActivity.this);
                            ToastUtiles.makeToast(MobileShopCreateActivity.this, Gravity.CENTER, "图片上传失败,请重新上传",0);
                            return;
                        }
                        // The URL is a base read from the shop.images.url system property, with a
                        // built-in fallback, followed by the key. For example, key "a.jpg" gives
                        // the base followed by "a.jpg".
                        shopLogoUrl = System.getProperty("shop.images.url", "https://pic.shop-images.example/") + key;//上传图片到七牛后返回的图片key值
                        Log.e("数据",shopLogoUrl);
                        // Swaps the placeholder button for the uploaded image, which is why
                        // setDifferentUI later leaves these views alone once shopLogoUrl is set.
                        imageView_shop_choice_logo.setVisibility(View.VISIBLE);
                        btn_shopLOGO.setVisibility(View.GONE);
                        ImageLoaderManager.getInstance(MobileShopCreateActivity.this).displayImage(imageView_shop_choice_logo, shopLogoUrl);
                        LoadDialog.dismiss(MobileShopCreateActivity.this);
                    }
                }, new UploadOptions(null, null, true, null, null));
    }
}
