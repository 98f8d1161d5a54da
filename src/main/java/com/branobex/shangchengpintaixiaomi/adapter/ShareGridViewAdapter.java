package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
 * 分享面板的平台: one icon a platform; a tap closes the panel and names the platform.
 */
public class ShareGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final int layoutId;
    private final boolean isFromMoreImageShare;
    private ArrayList<Integer> list_image = new ArrayList<>();

    public ShareGridViewAdapter(Context context, int layoutId, boolean isFromMoreImageShare) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.isFromMoreImageShare = isFromMoreImageShare;
    }

    public void setArrayListData(ArrayList<Integer> list) {
        this.list_image = list;
        notifyDataSetChanged();
    }

    public void setGridView(GridView gridView, final SetShareListenner listenner, final PopupWindow popupWindow, final ArrayList<Integer> list) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listenner != null) {
                    listenner.clickPlatForm(platformName(list.get(position)));
                }
            }
        });
    }

    private static String getPlatformName(int imageId) {
    /** The ShareSDK platform name behind an icon. */
    public static String platformName(int imageId) {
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
    private static String platformTitle(int imageId) {
        if (imageId == R.mipmap.ssdk_oks_classic_qq) {
            return "QQ";
        } else if (imageId == R.mipmap.ssdk_oks_classic_qzone) {
            return "QQ空间";
        }
        return "复制链接";
    }

    @Override
    public int getCount() {
        return list_image.size();
    }

    @Override
    public Object getItem(int position) {
        return list_image.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        int imageId = list_image.get(position);
        ((ImageView) convertView.findViewById(R.id.image_share_platform)).setImageResource(imageId);
        ((TextView) convertView.findViewById(R.id.tv_share_platform)).setText(platformTitle(imageId));
        return convertView;
    }
}
