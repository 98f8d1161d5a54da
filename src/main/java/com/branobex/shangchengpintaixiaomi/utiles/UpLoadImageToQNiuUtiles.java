/*
 * Uploads a batch of image byte arrays to Qiniu storage one at a time and returns their public
 * links. upLoadImageToQiNiu copies the images, shows a loading dialog and asks the server for an
 * upload token. The token arrives in getCommonRequestData, which starts the first upload. Each
 * completion callback appends link plus key, then starts the next image with the same token. After
 * the last image, the URL list is padded with empty strings up to the maximum count and handed to
 * the listener with the caller's position. All progress lives in instance fields that every new
 * call resets, so one instance handles one batch at a time.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.view.Gravity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.branobex.shangchengpintaixiaomi.commonclass.GetCommonRequest;
import com.branobex.shangchengpintaixiaomi.constants.Constants;
import com.branobex.shangchengpintaixiaomi.dialog.LoadDialog;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.view_interface.GetCommonDataJsonListenner;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传图片到七牛云
 */

public class UpLoadImageToQNiuUtiles implements GetCommonDataJsonListenner {
    /**
     * Counts finished uploads and also serves as the index of the next image to send.
     */
    private int currentSize = 0;
    private Context mContext;
    private final GetCommonRequest commonRequest;
    /**
     * Holds the instance's own copy of the caller's images, so changes the caller makes to its
     * list after the call do not affect the batch.
     */
    private ArrayList<byte[]> list_image_byte = new ArrayList<>();
    private ArrayList<String> list_image_url = new ArrayList<>();
    private UploadManager uploadManager;
    private int maxChoiceImageSize;
    private int allImageSize;
    private UpLoadImageToQiNiuSuccessListenner mListenner;
    /**
     * The key and link are recomputed for each image from fromType and stay at their last values
     * between uploads.
     */
    private String qiNiuKey = "";
    private String qiNiuLink = "";
    private int fromType;
    /**
     * Stored only to be returned to the listener, so the caller can tell which upload button
     * started the batch.
     */
    private int currentPosition;//当前点击第几个上传图片按钮

    public UpLoadImageToQNiuUtiles(Context context, UpLoadImageToQiNiuSuccessListenner listenner) {
        commonRequest = new GetCommonRequest(context, this);
        mListenner = listenner;
        mContext = context;
    }

    //上传图片到七牛云上
    public void upLoadImageToQiNiu(ArrayList<byte[]> list_image, int maxImageSize, int position, int type,int formType) {//fromType 决定图片命名和链接前缀
        fromType = formType;
        currentPosition = position;
        LoadDialog.show(mContext, "提交中...");
        maxChoiceImageSize = maxImageSize;
        allImageSize = list_image.size();
        currentSize = 0;
        // A new list is created rather than clearing the old one, so a list already handed to the
        // listener by an earlier batch is not changed.
        list_image_url = new ArrayList<>();
        list_image_byte.clear();
        list_image_byte.addAll(list_image);
        // With no images, no token is requested and the listener receives a list of maxImageSize
        // empty strings straight away.
        if (allImageSize == 0) {
            if (mListenner != null) {
                upDateImageUrlSize();
                mListenner.upLoadSuccess(list_image_url, currentPosition);
            }
        } else {
            commonRequest.requestQiNiuToken(type);
        }

    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // The reply is parsed into CommonData. When getResult() is false, the batch stops here and
        // the listener is never called.
        CommonData smscodeReturn = GsonUtils.parseJSON(json, CommonData.
                class);
        if (smscodeReturn.getResult()) {
            // The UploadManager is created lazily once and reused for later batches.
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            String token = smscodeReturn.getUptoken();
            // Only the first image is sent here. The completion handler chains the rest.
            upLoadImageToQiNiu(list_image_byte.get(0), token, allImageSize);
        }

    }

    private void upLoadImageToQiNiu(byte[] file, final String upToken,
                                    final int allImageSize) {
        // Values 0 to 5 each pick a different key-naming function with the same link prefix. Any
        // other value leaves the key and link from the previous upload.
        if (fromType == 0) {
            qiNiuKey = SettingUtiles.getHeadImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 1) {
            qiNiuKey = SettingUtiles.getGoodImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 2) {
            qiNiuKey = SettingUtiles.getInvoiceImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 3) {
            qiNiuKey = SettingUtiles.getRealNameImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        } else if (fromType == 4) {
            qiNiuKey = SettingUtiles.getFeedBackImageName(mContext);
            qiNiuLink = Constants.qiniu_link_common;
        }else if(fromType==5){
            qiNiuKey= SettingUtiles.getrequestSalseImageName(mContext);
            qiNiuLink=Constants.qiniu_link_common;
        }
        // The key returned in the completion callback, rather than qiNiuKey, is appended to the
        // link, so each URL matches the object that was actually stored.
        uploadManager.put(file, qiNiuKey, upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A failed upload stops the batch and the listener is not called.
                        if (info == null || !info.isOK()) {
                            LoadDialog.dismiss(mContext);
                            ToastUtiles.makeToast(mContext, Gravity.CENTER, "图片上传失败,请重新上传", 0);
                            return;
                        }
                        // Example with three images: after the first completes, currentSize is 1
                        // and 1 < 3, so index 1 uploads. After the third completes, currentSize is
                        // 3, which is not less than 3, so the batch finishes.
                        currentSize++;
                        list_image_url.add(qiNiuLink + key);
                        if (currentSize < allImageSize) {
                            upLoadImageToQiNiu(list_image_byte.get(currentSize), upToken, UpLoadImageToQNiuUtiles.this.allImageSize);
                        } else {//全部上传完成
                            if (mListenner != null) {
                                upDateImageUrlSize();
                                mListenner.upLoadSuccess(list_image_url, currentPosition);
                            }
                        }
                    }
                }, new UploadOptions(null, null, true,
                        null, null));

    }

    /**
     * Pads with empty strings so the list always reaches maxChoiceImageSize. For example, a
     * maximum of 9 with 3 uploads appends 6 empty entries. When the list is already at or above
     * the maximum, size is zero or negative and nothing is added.
     */
    private void upDateImageUrlSize() {
        //数量不足最大可选数时，补空白
        int currentSize = list_image_url.size();
        if (currentSize != maxChoiceImageSize) {
            //添加空白
            int size = maxChoiceImageSize - currentSize;
            for (int i = 0; i < size; i++) {
                list_image_url.add("");
            }
        }
    }

    /**
     * Receives the padded URL list in upload order, along with the position passed to
     * upLoadImageToQiNiu.
     */
    public interface UpLoadImageToQiNiuSuccessListenner {
        void upLoadSuccess(ArrayList<String> list_image_url, int position);
    }


}
