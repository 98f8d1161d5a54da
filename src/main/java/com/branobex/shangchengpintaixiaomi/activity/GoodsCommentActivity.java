/*
 * Lets the user rate, write about and add photos to each goods item of one order, then submit
 * everything together with a service rating and a logistic rating. onCreate reads the order and
 * rec ids from the launching intent, fetches the goods, and builds one comment row per goods into
 * linear_comment. Each row's listeners write the rating, text, anonymity flag and picked images
 * back into the matching OrderGoodsBean in list_orderGood by position, so that list is both what
 * the rows are rebuilt from and what submission reads. On publish, the text is checked, images are
 * uploaded per goods if any exist, and upLoadSuccess counts finished uploads before submitComment
 * posts the result.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.model.AllOrderData;
import com.branobex.shangchengpintaixiaomi.model.AllOrderData.AllOrderListBean;
import com.branobex.shangchengpintaixiaomi.model.CommonData;
import com.branobex.shangchengpintaixiaomi.model.EveryGoodCommentData;
import com.branobex.shangchengpintaixiaomi.model.GoodCommentData;
import com.branobex.shangchengpintaixiaomi.model.SubmitGoodCommentData;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.BitmapUtils;
import com.branobex.shangchengpintaixiaomi.utiles.ChoicePictureUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.GsonUtils;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;
import com.branobex.shangchengpintaixiaomi.utiles.SettingUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.ToastUtiles;
import com.branobex.shangchengpintaixiaomi.utiles.UpLoadImageToQNiuUtiles;
import com.branobex.shangchengpintaixiaomi.widget.MyFlowLayout;
import com.branobex.shangchengpintaixiaomi.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back button and the publish button, and receives upload results through
 * upLoadSuccess.
 */
public class GoodsCommentActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        UpLoadImageToQNiuUtiles.UpLoadImageToQiNiuSuccessListenner {
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_operate;
    private LinearLayout linear_comment;
    private RatingBar rating_bar_service;
    private TextView tv_server_comment_state;
    private RatingBar rating_bar_logistic;
    private TextView tv_logistic_comment_state;
    /**
     * Both ratings start at 5 and change only through the two top rating bars; submitComment sends
     * them as rankServer and rankDelivery.
     */
    private float serviceRatingBar = 5f;
    private float logisticRatingBar = 5f;

    private ChoicePictureUtiles choicePictureUtiles;
    /**
     * Index into list_orderGood of the row whose add-picture tile was tapped last;
     * onActivityResult reads it to know which goods a cropped image belongs to.
     */
    private int currentChoicePosition;
    /**
     * Per-goods image cap: initView hides the add tile once a goods holds this many bitmaps, and
     * the same value is passed to the uploader.
     */
    private int maxSize = 6;//最大数量
    /**
     * Shared model for every row, indexed by the same position that the row listeners capture.
     */
    private ArrayList<AllOrderListBean.OrderGoodsBean> list_orderGood = new ArrayList<>();

    private static final String ORDER_ID_KEY = "order_id";
    private static final String REC_ID_KEY = "rec_id";

    /**
     * 打开此界面的入口
     *
     * @param mContext
     * @param orderId  上一级界面（订单的id）
     * @param recId    上一级界面（某一个商品的recId）
     */
    public static void openGoodCommentActivity(Context mContext, String orderId, String recId) {
        // Both ids travel as string extras and are read back in onCreate under the same keys.
        Intent intent = new Intent(mContext, GoodsCommentActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(REC_ID_KEY, recId);
        mContext.startActivity(intent);
    }

    private String orderId;
    private String rec_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        // Both ids are null if the activity was started without these extras; they are sent as
        // request parameters unchanged.
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);
        rec_id = getIntent().getStringExtra(REC_ID_KEY);

        // 400 by 400 is the same size onActivityResult uses when it scales a returned image for
        // display.
        choicePictureUtiles = new ChoicePictureUtiles(this, 400, 400);
        // initUI must run first because setUI and the row builder use the views it finds; the data
        // request comes last because its callback calls setLinearCommentUI, which needs
        // linear_comment.
        initUI();
        setUI();
        initGoodCommentData();
    }

    /**
     * Filled from the response's shopId and sent as ruId on submit; it stays null until the goods
     * request succeeds.
     */
    private String storeId;

    private void initGoodCommentData() {
        RequestParams parmas = new RequestParams();
        parmas.put("orderId", orderId);
        parmas.put("recId", rec_id);
        HttpUtiles.request_get_good_comment_data(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                // Clearing before addAll keeps a repeated load from duplicating goods rows.
                list_orderGood.clear();
                GoodCommentData goodCommentData = GsonUtils.parseJSON(json, GoodCommentData.class);
                storeId = goodCommentData.getShopId();
                List<AllOrderListBean.OrderGoodsBean> list = goodCommentData.getList();
                list_orderGood.addAll(list);
                // Row views are only built here, after the goods list has arrived.
                setLinearCommentUI();
            }

            // On failure, list_orderGood and the rows stay as they were.
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }


    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        rating_bar_service = (RatingBar) findViewById(R.id.rating_bar_service);
        tv_server_comment_state = (TextView) findViewById(R.id.tv_server_comment_state);
        rating_bar_logistic = (RatingBar) findViewById(R.id.rating_bar_logistic);
        tv_logistic_comment_state = (TextView) findViewById(R.id.tv_logistic_comment_state);

        // Type 0 drives the service rating and type 1 the logistic rating; for these types the
        // position and label arguments are not read.
        OnRatingBarChangeListenner onServiceRatingBarChangeListenner = new OnRatingBarChangeListenner(0, 0, null);
        rating_bar_service.setOnRatingChangeListener(onServiceRatingBarChangeListenner);
        OnRatingBarChangeListenner onLogisticRatingBarChangeListenner = new OnRatingBarChangeListenner(1, 0, null);
        rating_bar_logistic.setOnRatingChangeListener(onLogisticRatingBarChangeListenner);
    }

    /**
     * Maps a whole-number rating from 1 to 5 to its label; any other value leaves the text
     * unchanged. Callers truncate with a cast, so 3.5 becomes 3 and shows "一般".
     */
    private void ratingBarState(int ratingBar, TextView tv_state) {
        switch (ratingBar) {
            case 1:
                tv_state.setText("非常差");
                break;
            case 2:
                tv_state.setText("差");
                break;
            case 3:
                tv_state.setText("一般");
                break;
            case 4:
                tv_state.setText("好");
                break;
            case 5:
                tv_state.setText("非常好");
                break;
        }
    }

    private void setUI() {
        tv_title.setText("评价晒单");
        tv_operate.setText("发布");
        image_back.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
    }

    /**
     * Rebuilds every comment row from list_orderGood after the load, after an image is added and
     * after one is deleted. removeAllViews comes first so rows are not duplicated, and each
     * rebuild attaches new listeners bound to the row's position.
     */
    private void setLinearCommentUI() {
        linear_comment.removeAllViews();
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderListBean.OrderGoodsBean goodData = list_orderGood.get(position);
            View layout = getLayoutInflater().inflate(R.layout.item_recycler_comment, null);
            ImageView image_good = (ImageView) layout.findViewById(R.id.image_good);
            RatingBar rating_bar_comment = (RatingBar) layout.findViewById(R.id.rating_bar_comment);
            TextView tv_mamyi = (TextView) layout.findViewById(R.id.tv_mamyi);
            EditText edit_comment_content = (EditText) layout.findViewById(R.id.edit_comment_content);
            MyFlowLayout flow_image = (MyFlowLayout) layout.findViewById(R.id.flow_image);
            flow_image.setVerticalSpacing(5);
            CheckBox check_niming = (CheckBox) layout.findViewById(R.id.check_niming);
            //设置数据
            //商品图片
            ImageLoaderManager.getInstance(this).displayImage(image_good, goodData.getGoods_image());
            //评论的内容
            if (TextUtils.isEmpty(goodData.getCommentContent())) {
                edit_comment_content.setText("");
            } else {
                // Stored text is shown after SettingUtiles.getEncodeContent, while the text
                // watcher below stores the result of getFilterContent.
                edit_comment_content.setText(SettingUtiles.getEncodeContent(goodData.getCommentContent()));
            }
            // Puts the cursor after the restored text.
            edit_comment_content.setSelection(edit_comment_content.getText().toString().length());
            //商品评分
            float ratingBar = goodData.getGoodRatingBar();
            rating_bar_comment.setStar(ratingBar);
            rating_bar_comment.setTag(position);
            // The cast drops any fraction before the label lookup.
            ratingBarState((int) ratingBar, tv_mamyi);
            // Type 2 carries the row position and its label view, so one change updates both the
            // label and the goods' rating.
            OnRatingBarChangeListenner onRatingBarChangeListenner = new OnRatingBarChangeListenner(2, position, tv_mamyi);
            onRatingBarChangeListenner.setRatingBar(rating_bar_comment);
            rating_bar_comment.setOnRatingChangeListener(onRatingBarChangeListenner);

            //是否匿名
            check_niming.setTag(position);
            // The checked state is restored before the listener is attached at the later step, so
            // restoring it does not write back into the model.
            check_niming.setChecked(goodData.isNiMing());

            //图片data
            initView(flow_image, goodData.getList_bitmap(), position);
            //CheckBox
            OnCheckChangeListenner onCheckChangeListenner = new OnCheckChangeListenner(position);
            onCheckChangeListenner.setCheckView(check_niming);
            check_niming.setOnCheckedChangeListener(onCheckChangeListenner);

            edit_comment_content.setTag(position);
            final int finalPosition = position;
            // The watcher is added after the text is set, so restoring the text does not pass
            // through the filter into the model.
            edit_comment_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke stores the filtered text into the goods at finalPosition;
                    // the copy of the loop index is needed because the anonymous class can only
                    // capture a final variable.
                    String commentContent = SettingUtiles.getFilterContent(s.toString());
                    AllOrderData.AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(finalPosition);
                    myData.setCommentContent(commentContent);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            linear_comment.addView(layout);
        }

    }

    /**
     * Draws one thumbnail with a delete button per bitmap, then an add tile while there is room.
     * For example, 2 bitmaps give two thumbnails plus the add tile, and 6 give six thumbnails and
     * no add tile. Each delete listener holds its bitmap index i.
     */
    public void initView(MyFlowLayout flow_image, final ArrayList<Bitmap> list_bitmap, final int position) {
        flow_image.removeAllViews();
        int bitmap_size = list_bitmap.size();
        for (int i = 0; i < bitmap_size; i++) {
            final Bitmap bitmap = list_bitmap.get(i);

            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            ImageView image_delete = (ImageView) layout.findViewById(R.id.image_delete);

            image_delete.setVisibility(View.VISIBLE);
            image_goods.setImageBitmap(bitmap);

            image_delete.setOnClickListener(new ClickListenner(1, position, i));
            flow_image.addView(layout);
        }

        if (bitmap_size < maxSize) {
            View layout = getLayoutInflater().inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            // Type 0 is the add action; its image index argument is not read.
            image_goods.setOnClickListener(new ClickListenner(0, position, 0));
            flow_image.addView(layout);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                GoodsCommentActivity.this.finish();
                break;
            case R.id.tv_operate://提交评论内容
                //验证评论内容是否为空
                boolean isCommentContent = commentContent();
                if (!isCommentContent) {
                    ToastUtiles.makeToast(this, Gravity.CENTER, "请填写评论内容", 0);
                    return;
                }
                // The counter is reset before a new round of uploads so callbacks from an earlier
                // attempt do not count toward this one.
                fininshCount = 0;
                // If any goods holds an image, uploads start for every goods; otherwise the
                // comment goes out straight away without image fields.
                boolean isHaveImage = isHaveImage();//判断是否有图片
                if (isHaveImage) {//如果有图片的话就去上传图片
                    upLoadImage();
                } else {//如果没有图片的话就直接提交评论内容
                    submitComment(false);
                }
                break;
        }
    }


    /**
     * 验证内容
     *
     * @return
     */
    private boolean commentContent() {
        // Stops at the first goods with empty text; an empty goods list yields true.
        boolean isCommentContent = true;
        for (AllOrderListBean.OrderGoodsBean orderGood : list_orderGood) {
            String commentContent = orderGood.getCommentContent();
            if (TextUtils.isEmpty(commentContent)) {
                isCommentContent = false;
                break;
            }
        }
        return isCommentContent;
    }

    /**
     * 判断是否有图片
     *
     * @return
     */
    private boolean isHaveImage() {
        // Checks the byte lists, which add and delete keep in step with the bitmap lists.
        boolean isHaveImage = false;
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            if (list_image_byte.size() > 0) {
                isHaveImage = true;
                break;
            }
        }
        return isHaveImage;
    }

    /**
     * Type 0 is the add tile, which records the row and opens the local picture chooser. Type 1 is
     * a delete button: it removes the image at imagePosition from both lists and rebuilds the
     * rows, so the remaining thumbnails get new indexes.
     */
    class ClickListenner implements View.OnClickListener {

        private int type;
        private int position;
        private int imagePosition;

        public ClickListenner(int type, int position, int imagePosition) {
            this.type = type;
            this.position = position;
            this.imagePosition = imagePosition;
        }

        @Override
        public void onClick(View v) {
            if (type == 0) {
                currentChoicePosition = position;
                choicePictureUtiles.choicePictureFromLocal(null);
            } else {
                AllOrderListBean.OrderGoodsBean myData = (AllOrderListBean.OrderGoodsBean) list_orderGood.get(position);
                ArrayList<Bitmap> list_bitmap = myData.getList_bitmap();
                ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
                // Both removals use the same index so the bitmap and byte lists stay aligned.
                list_bitmap.remove(imagePosition);
                list_image_byte.remove(imagePosition);
                isHaveImage();
                setLinearCommentUI();
            }
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // Each goods gets its own uploader, and its position is passed along so upLoadSuccess can
        // store the returned links on the right goods.
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            UpLoadImageToQNiuUtiles upLoadImageToQNiuUtiles = new UpLoadImageToQNiuUtiles(this, this);
            upLoadImageToQNiuUtiles.upLoadImageToQiNiu(list_image_byte, maxSize, position, 1,1);
        }
    }

    /**
     * Counts upload callbacks for the current publish; with 3 goods, the third callback triggers
     * submission.
     */
    private int fininshCount;

    @Override
    public void upLoadSuccess(ArrayList<String> list_image_qiniu_url, int currentPosition) {
        fininshCount++;
        AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(currentPosition);
        // Stores the returned links on the goods at the position the uploader was given.
        myData.setList_image_qiniu_url(list_image_qiniu_url);
        if (fininshCount == list_orderGood.size()) {
            submitComment(true);
        }
    }

    /**
     * 提交 商品的评论
     */
    private void submitComment(boolean flag) {
        // Builds one entry per goods from list_orderGood, serializes the entries to JSON and posts
        // them with the order, store and the two ratings. When flag is true, the image links from
        // the upload are included.
        int userId = SettingUtiles.getUserId(this);
        SubmitGoodCommentData submitGoodCommentData = new SubmitGoodCommentData();
        ArrayList<EveryGoodCommentData> commentList = new ArrayList<>();
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderListBean.OrderGoodsBean orderGoodsBean = list_orderGood.get(position);
            EveryGoodCommentData everyGoodCommentData = new EveryGoodCommentData();
            // The float rating becomes text through concatenation, so 4f is sent as "4.0".
            everyGoodCommentData.setCommentRank(orderGoodsBean.getGoodRatingBar() + "");
            everyGoodCommentData.setRecId(orderGoodsBean.getRec_id());
            everyGoodCommentData.setGoodsId(orderGoodsBean.getGoods_id());
            everyGoodCommentData.setContent(orderGoodsBean.getCommentContent());
            boolean niMing = orderGoodsBean.isNiMing();
            // isHide is "1" for an anonymous comment and "0" otherwise.
            if (niMing) {
                everyGoodCommentData.setIsHide("1");
            } else {
                everyGoodCommentData.setIsHide("0");
            }
            if (flag) {
                // Reading indexes 0 to 5 requires the link list stored by upLoadSuccess to hold at
                // least six entries for every goods.
                everyGoodCommentData.setImage1(orderGoodsBean.getList_image_qiniu_url().get(0));
                everyGoodCommentData.setImage2(orderGoodsBean.getList_image_qiniu_url().get(1));
                everyGoodCommentData.setImage3(orderGoodsBean.getList_image_qiniu_url().get(2));
                everyGoodCommentData.setImage4(orderGoodsBean.getList_image_qiniu_url().get(3));
                everyGoodCommentData.setImage5(orderGoodsBean.getList_image_qiniu_url().get(4));
                everyGoodCommentData.setImage6(orderGoodsBean.getList_image_qiniu_url().get(5));
            }
            commentList.add(everyGoodCommentData);
        }
        submitGoodCommentData.setCommentList(commentList);
        // The whole comment list is sent as a single JSON array string under commentList.
        String info = new Gson().toJson(submitGoodCommentData.getCommentList());


        //开启网络请求此界面商品comment的网络请求

        RequestParams parmas = new RequestParams();
        parmas.put("userId", userId + "");
        parmas.put("orderId", orderId);
        parmas.put("ruId", storeId);
        // Ratings pass through the data object and are sent as text, so the default 5f goes out as
        // "5.0".
        submitGoodCommentData.setServiceRank(serviceRatingBar);
        submitGoodCommentData.setLogisticRank(logisticRatingBar);
        parmas.put("rankServer", submitGoodCommentData.getServiceRank() + "");
        parmas.put("rankDelivery", submitGoodCommentData.getLogisticRank() + "");
        parmas.put("commentList", info);
        HttpUtiles.request_add_good_comment(this, parmas, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                String json = reasonObj.toString();
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                boolean result = commonData.getResult();
                String message = commonData.getMessage();
                // The server message is shown whether or not the result is true.
                ToastUtiles.makeToast(GoodsCommentActivity.this, Gravity.CENTER, message, 0);
                if (result) {
                    // The success screen opens only when the result is true.
                    CommentSuccessActivity.openCommentSuccessActivity(GoodsCommentActivity.this);
                }
            }

            // On failure nothing happens and the user may publish again.
            @Override
            public void onFailure(Object responseObj) {

            }

            @Override
            public void onReLoad() {

            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first two branches hand picker and camera results back to choicePictureUtiles; only
        // the third branch receives the final image bytes, under the extra "bitmap".
        if (requestCode == 10000 && resultCode == RESULT_OK) {//从本地获取图片
            choicePictureUtiles.dealPictureFromLocal(data, null, true);
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {//从相机获取图片
            choicePictureUtiles.dealPictureFromCamera(null, true);
        } else if (requestCode == 10002 && data != null) {//自定义裁剪数据
            byte[] imageBytes = data.getByteArrayExtra("bitmap");
            AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(currentChoicePosition);
            ArrayList<Bitmap> list_bitmap = myData.getList_bitmap();
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            // Bytes and bitmap are appended together so both lists keep the same index as the
            // thumbnail's delete button.
            list_image_byte.add(imageBytes);
            // The scaled bitmap is only for display; the original bytes are what get uploaded.
            Bitmap bitmap = BitmapUtils.zoomBitmap(imageBytes, 400, 400);
            list_bitmap.add(bitmap);
            setLinearCommentUI();
        }
    }

    /**
     * One listener class serves all three kinds of rating bar, chosen by type: 0 is service, 1 is
     * logistic and 2 is a goods row at position.
     */
    class OnRatingBarChangeListenner implements RatingBar.OnRatingChangeListener {

        private int type;
        private int position;
        private TextView tv_state;
        private RatingBar ratingBar;

        public void setRatingBar(RatingBar ratingBar) {
            this.ratingBar = ratingBar;
        }

        public OnRatingBarChangeListenner(int type, int position, TextView tv_state) {
            this.type = type;
            this.position = position;
            this.tv_state = tv_state;
        }

        @Override
        public void onRatingChange(float ratingCount) {
            switch (type) {
                case 0:
                    serviceRatingBar = ratingCount;
                    ratingBarState((int) ratingCount, tv_server_comment_state);
                    break;
                case 1:
                    logisticRatingBar = ratingCount;
                    ratingBarState((int) ratingCount, tv_logistic_comment_state);
                    break;
                case 2:
                    ratingBarState((int) ratingCount, tv_state);
                    // A goods rating is kept in full, so a fractional value is submitted as given
                    // even though its label is truncated.
                    AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
                    myData.setGoodRatingBar(ratingCount);
                    break;
            }
        }
    }

    /**
     * Writes the row's anonymity choice into the goods at its captured position; submitComment
     * turns it into isHide.
     */
    class OnCheckChangeListenner implements CompoundButton.OnCheckedChangeListener {
        private int position;
        private CheckBox mCheckBox;

        public void setCheckView(CheckBox mCheckBox) {
            this.mCheckBox = mCheckBox;
        }

        public OnCheckChangeListenner(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            myData.setNiMing(isChecked);
        }
    }

    /**
     * 释放资源
     */
    private void releaseResourse() {
        for (int position = 0; position < list_orderGood.size(); position++) {
            AllOrderListBean.OrderGoodsBean myData = list_orderGood.get(position);
            ArrayList<Bitmap> list_bitmap = myData.getList_bitmap();
            list_bitmap.clear();
            ArrayList<byte[]> list_image_byte = myData.getList_image_byte();
            list_image_byte.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResourse();
    }
}
