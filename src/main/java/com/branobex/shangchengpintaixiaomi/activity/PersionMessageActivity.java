/*
 * Edits the signed-in user's profile. Each onResume fetches the user info through PublicClass,
 * which reports back to getUserInfoSuccess to fill in the nickname, phone and head picture. A new
 * head picture comes from the picker or camera, then the crop result's bytes are uploaded, and
 * upLoadSuccess sends the first returned address as the avatar. A nickname goes straight to the
 * same save call. After a successful save the user info is fetched again, so the screen shows the
 * stored values.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.PublicClass;
import com.branobex.shangchengpintaixiaomi.dialog.ChangeHeadPicture;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.UserInfo;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.ChoicePictureUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GlideUtile;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.shangchengpintaixiaomi.view_interface.UserInfoInterface;

/**
 * 个人资料: head picture (picked, uploaded and saved to the server), nickname (saved to the server), bound phone,
 * inviter and login password.
 */
public class PersionMessageActivity extends BaseActivityPermisionActivity implements View.OnClickListener, UserInfoInterface,
        UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    private EditText edit_nickname;
    private TextView tv_telephone, tv_invite_code;
    private ImageView image_head;
    private PublicClass publicClass;
    /**
     * Kept from the last info reply, so the phone screen can be opened with the current number.
     */
    private String telephone;
    private ChoicePictureUtiles choicePictureUtiles;

    /**
     * Starts the screen without a result and carries isFromUser as an extra.
     */
    public static void openPersionMessageActivityNoResult(Context mContext, boolean isFromUser) {
        Intent intent = new Intent(mContext, PersionMessageActivity.class);
        intent.putExtra("isFromUser", isFromUser);
        mContext.startActivity(intent);
    }

    /**
     * Both paths request a result with code 53. Without a fragment, the context must be an
     * Activity for the cast to hold.
     */
    public static void openPersionMessageActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, PersionMessageActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 53);
        } else {
            ((Activity) mContext).startActivityForResult(intent, 53);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_message);
        edit_nickname = (EditText) findViewById(R.id.edit_nickname);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        image_head = (ImageView) findViewById(R.id.image_head);
        int[] ids = {R.id.image_back, R.id.btn_save, R.id.tv_telephone, R.id.tv_invite_code, R.id.tv_modify_psw, R.id.image_head};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        publicClass = new PublicClass(this);
        // Registers this screen as the receiver before onResume first asks for the info.
        publicClass.setUserInfoSuccess(this);
        choicePictureUtiles = new ChoicePictureUtiles(this, 400, 400);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made on the phone, invite or password
        // screens show up here.
        publicClass.getUserInfo(SettingUtiles.getUserId(this), true);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // A failed reply leaves the fields as they were, including telephone.
        if (!userInfo.isResult()) {
            return;
        }
        telephone = userInfo.getTelephone();
        edit_nickname.setText(userInfo.getUserName());
        tv_telephone.setText("手机号码  " + telephone);
        GlideUtile.disCircleImage(this, userInfo.getAvatar(), image_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_save:
                // The nickname is trimmed and filtered before saveNickname checks it, so an input
                // of only spaces is refused.
                saveNickname(SettingUtiles.getFilterContent(edit_nickname.getText().toString().trim()));
                break;
            case R.id.tv_telephone:
                ModifyTelephoneActivity.openModifyTelephoneActivity(this, null, telephone);
                break;
            case R.id.tv_invite_code:
                // The invite-code and password rows open one edit screen, in mode 0 and mode 2.
                ModifyMessageActivity.openModifyMessageActivity(this, 0);
                break;
            case R.id.tv_modify_psw:
                ModifyMessageActivity.openModifyMessageActivity(this, 2);
                break;
            case R.id.image_head:
                ChangeHeadPicture changeHeadPicture = new ChangeHeadPicture();
                changeHeadPicture.setChangeHeadListenner(new ChangeHeadPicture.ChangeHeadPortraitListenner() {
                    @Override
                    public void takePhotoUpLoadListenner() {
                        // Without camera permission, a request with code 2 goes out instead and
                        // the capture is not started here; callCamera below also starts it.
                        if (hasPermission("android.permission.CAMERA")) {
                            choicePictureUtiles.choicePictureFromCamera(null);
                        } else {
                            requestPermision(2, "android.permission.CAMERA");
                        }
                    }

                    @Override
                    public void localPhotoUpLoadListenner() {
                        choicePictureUtiles.choicePictureFromLocal(null);
                    }
                });
                changeHeadPicture.show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void callCamera() {
        // Runs the base class's work first, then starts the camera capture.
        super.callCamera();
        choicePictureUtiles.choicePictureFromCamera(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results reach the helper only with RESULT_OK, so a cancelled pick or
        // shot does nothing.
        if (requestCode == ChoicePictureUtiles.REQUEST_LOCAL && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == ChoicePictureUtiles.REQUEST_CAMERA && resultCode == RESULT_OK) {
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == ChoicePictureUtiles.REQUEST_CROP && data != null) {
            // the head picture is uploaded in its own mode (fromType 0, named by getHeadImageName)
            ArrayList<byte[]> list_image_byte = new ArrayList<>();
            list_image_byte.add(data.getByteArrayExtra("bitmap"));
            new UpLoadImageToQNiuUtiles(this, this).upLoadImageToQiNiu(list_image_byte, 1, 0, 1, 0);
        }
    }

    @Override
    public void upLoadSuccess(ArrayList<String> list_image_url, int position) {
        // Only the first address is used, because a single image was queued for upload.
        saveProfile("avatar", list_image_url.get(0));
    }

    private void saveNickname(String nickname) {
        // An empty nickname is refused with a toast, and nothing is sent.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtiles.makeToast(this, Gravity.CENTER, "昵称不能为空", Toast.LENGTH_SHORT);
            return;
        }
        saveProfile("nickname", nickname);
    }

    /** Sends one changed detail (nickname or avatar address) with the profile edit, then shows the user info again. */
    private void saveProfile(String name, String value) {
        RequestParams params = new RequestParams();
        params.put("userid", SettingUtiles.getUserId(this) + "");
        // The field name becomes the parameter key, so the server receives either nickname or
        // avatar along with the user id.
        params.put(name, value);
        HttpUtiles.request_modify_person_message(this, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CommonData commonData = GsonUtils.parseJSON(responseObj.toString(), CommonData.class);
                ToastUtiles.makeToast(PersionMessageActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                // The message is always shown, and only on success is the info read again to show
                // the stored values.
                if (commonData.getResult()) {
                    publicClass.getUserInfo(SettingUtiles.getUserId(PersionMessageActivity.this), false);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }

            @Override
            public void onReLoad() {
            }
        }, null);
    }
}
