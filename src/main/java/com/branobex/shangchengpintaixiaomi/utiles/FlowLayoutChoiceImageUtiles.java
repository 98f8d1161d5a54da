/*
 * Shows a list of images as tiles inside a ViewGroup supplied by the caller, optionally followed
 * by one "add picture" tile, and passes taps back through ClickFlowLayoutListenner. The caller
 * sets the container, and optionally a count TextView, the listener and the two icon flags, before
 * calling setListBitmap. That call copies the list and rebuilds every child view through initView.
 * Each tap reaches the listener as a type and a position: 1 with the image's index for a delete
 * icon, or 0 with position 0 for the add tile.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

import java.util.ArrayList;

/**
 * @描述：流布局展示选中的图片
 */

public class FlowLayoutChoiceImageUtiles {

    private Context mContext;
    private ViewGroup mFlowLayout;
    private TextView tv_image_num;
    private ClickFlowLayoutListenner mListenner;
    private boolean isShowDeleteIcon = true;
    private boolean isShowChoiceIcon = true;
    /**
     * Upper bound shown in the counter; once the list reaches it, the add tile is no longer
     * appended.
     */
    private int maxSize;

    public FlowLayoutChoiceImageUtiles(Context mContext, int max) {
        this.mContext = mContext;
        this.maxSize = max;
    }

    public interface ClickFlowLayoutListenner {
        void clickFlowImageItem(int clickType, int position);
    }

    public void setClickFlowItemListenner(ClickFlowLayoutListenner listenner) {
        mListenner = listenner;
    }

    public void setViewGroup(ViewGroup mFlowLayout) {
        this.mFlowLayout = mFlowLayout;
    }

    public void setTvImageNum(TextView tv_image_num) {
        this.tv_image_num = tv_image_num;
    }

    public void setIsShowDeleteImageAndChoicIcon(boolean isShowDelete, boolean isShowChoice) {
        this.isShowDeleteIcon = isShowDelete;
        this.isShowChoiceIcon = isShowChoice;
    }

    /**
     * The class's own list, filled by setListBitmap; changes made later to the caller's list do
     * not show until setListBitmap is called again.
     */
    private ArrayList<Object> list_bitmap = new ArrayList<>();

    /**
     * 可以是本地资源图片 也可以是 网络资源 等等。。。看需求决定
     * 仅仅用作显示不作增加和删除
     */
    public void setListBitmap(ArrayList<Object> bitmaps) {
        // Clearing first makes the list match the argument exactly instead of appending to earlier
        // images.
        list_bitmap.clear();
        list_bitmap.addAll(bitmaps);
        initView();
    }

    public void initView() {
        // setViewGroup must have been called before this runs. Removing every child first means
        // each call rebuilds from scratch rather than stacking duplicate tiles.
        mFlowLayout.removeAllViews();
        int bitmap_size = list_bitmap.size();
        if (tv_image_num != null) {
            // The counter is written only when a TextView was given; for example, 3 images with a
            // max of 9 read "(3/9)".
            tv_image_num.setText("上传图片 (" + bitmap_size + "/" + maxSize + ")");
        }
        for (int i = 0; i < bitmap_size; i++) {
            Object object = list_bitmap.get(i);
            View flowView = LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) flowView.findViewById(R.id.image_goods);
            ImageView image_delete = (ImageView) flowView.findViewById(R.id.image_delete);
            // The icon is only ever made visible here, never hidden, so with the flag off it keeps
            // whatever visibility item_flowlayout gives it.
            if (isShowDeleteIcon) {
                image_delete.setVisibility(View.VISIBLE);
            }
            // Strings go through GlideUtile.disImage, which supplies a placeholder and an error
            // image; Bitmaps are set directly; any other type leaves the tile's image empty.
            if (object instanceof String) {
                GlideUtile.disImage(mContext, object, image_goods);
            } else if (object instanceof Bitmap) {
                image_goods.setImageBitmap((Bitmap) object);
            }
            // The listener keeps index i, so the callback reports which entry of list_bitmap the
            // tapped delete icon belongs to.
            image_delete.setOnClickListener(new ClickListenner(1, i));
            mFlowLayout.addView(flowView);
        }
        // With a max of 9, a list of 8 images gets the add tile appended last, while a list of 9
        // gets none.
        if (isShowChoiceIcon && bitmap_size < maxSize) {
            View flowView = LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) flowView.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            // The position passed here carries no meaning; type 0 alone marks a tap on the add
            // tile.
            image_goods.setOnClickListener(new ClickListenner(0, 0));
            mFlowLayout.addView(flowView);
        }

    }

    /**
     * As an inner class it reads mListenner when the tap happens, so a listener set after initView
     * is still called.
     */
    class ClickListenner implements View.OnClickListener {

        private int imagePosition;
        private int type;

        public ClickListenner(int type, int position) {
            this.type = type;
            this.imagePosition = position;
        }

        @Override
        public void onClick(View view) {
            // Taps made while no listener is set are dropped.
            if (mListenner != null) {
                mListenner.clickFlowImageItem(type, imagePosition);
            }

        }
    }

}
