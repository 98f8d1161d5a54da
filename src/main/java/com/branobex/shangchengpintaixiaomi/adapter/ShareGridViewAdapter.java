package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.view_interface.SetShareListenner;

import java.util.ArrayList;

/**
 * 分享平台的宫格: one icon a platform; a tap hands the platform name on and closes the panel.
 */
public class ShareGridViewAdapter extends CommonAdapter<Integer> {
    private boolean isFromMoreImageShare;

    public ShareGridViewAdapter(Context mContext, int layoutid, boolean isFromMoreImageShare) {
        super(mContext, layoutid);
        this.isFromMoreImageShare = isFromMoreImageShare;
    }

    public void setGridView(GridView gridView, final SetShareListenner shareListenner, final PopupWindow popupWindow,
                            final ArrayList<Integer> list_imageId) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shareListenner != null) {
                    shareListenner.clickPlatForm(getPlatformName(list_imageId.get(position)));
                }
                popupWindow.dismiss();
            }
        });
    }

    private static String getPlatformName(int imageId) {
        if (imageId == R.mipmap.ssdk_oks_classic_qq) {
            return "QQ";
        } else if (imageId == R.mipmap.ssdk_oks_classic_qzone) {
            return "QZone";
        }
        return "copy";
    }

    @Override
    public void getView(ViewHolder holder, Integer imageId, int position) {
        ImageView image_share = holder.getView(R.id.image_share);
        TextView tv_share = holder.getView(R.id.tv_share);
        image_share.setImageResource(imageId);
        String name = getPlatformName(imageId);
        tv_share.setText("copy".equals(name) ? "复制链接" : name);
    }
}
