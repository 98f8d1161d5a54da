/*
 * Banner page holder that shows one image per page from a list it copies at construction, and
 * turns a tap on any image into a new-user request. A tap checks the stored login state. Logged-in
 * users trigger getNewPeople, which sends the user id and device identifier and then toasts the
 * server's message. Other users are sent to the login screen with a prompt toast.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.activity.LoginInterfaceActivity;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class BannerViewHolder implements MZViewHolder<String> {
    private ImageView image_banner;
    private MZBannerView mzBanner;
    private Context mContext;
    private ArrayList<String> list_banner = new ArrayList<String>();

    public BannerViewHolder(Context mContext, ArrayList<String> list_banner, MZBannerView
            mzBanner) {
        this.mContext = mContext;
        // Clears and then copies the given list into the owned one, so the holder keeps its own
        // snapshot of image addresses.
        this.list_banner.clear();
        this.list_banner.addAll(list_banner);
        this.mzBanner = mzBanner;
    }

    @Override
    public View createView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
        image_banner = (ImageView) inflate.findViewById(R.id.image_banner);
        // The listener is attached once, when the view is created rather than on each bind, and
        // every page performs the same action no matter which image it shows.
        image_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    getNewPeople();
                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast
                            .LENGTH_SHORT);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // The image comes from the holder's own list by position, not from the data argument, so
        // the list needs at least position + 1 items or get throws IndexOutOfBoundsException.
        String string = list_banner.get(position);
        ImageLoaderManager.getInstance(mContext).displayImage(image_banner, string);
    }


    /**
     * 请求新人接口并提示返回信息
     */
    private void getNewPeople() {
        int userId = SettingUtiles.getUserId(mContext);
        RequestParams parmas = new RequestParams();
        // The user id is sent as decimal text; for example, 42 becomes "42".
        parmas.put("user_id", userId + "");
        parmas.put("login_imei", SettingUtiles.getTelepPhoneID(mContext));
        HttpUtiles.request_get_new_people(mContext, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                // The response text is parsed as JSON into CommonData, and only its message is
                // shown.
                String json = reasonObj.toString();
                CommonData commonDataResult = GsonUtils.parseJSON(json, CommonData.class);
                String message = commonDataResult.getMessage();
                ToastUtiles.makeToast(mContext, Gravity.CENTER, message, Toast.LENGTH_SHORT);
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
