/*
 * Shows share platforms in a grid, each cell keyed by an icon's drawable resource id. The same id
 * gives the ShareSDK name through platformName and the label under the icon through platformTitle.
 * setGridView adds the tap handling, which closes the popup and then passes the platform name to
 * the listener.
 */
package com.branobex.shangchengpintaixiaomi.adapter;

import android.content.Context;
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
 * 分享面板的平台: one icon a platform; a tap closes the panel and names the platform.
 */
public class ShareGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final int layoutId;
    private final boolean isFromMoreImageShare;
    /**
     * The list passed in is kept as is, not copied.
     */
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

    /**
     * Taps look up the icon in the list passed here, not in list_image, so both must be in the
     * same order or the wrong platform is reported.
     */
    public void setGridView(GridView gridView, final SetShareListenner listenner, final PopupWindow popupWindow, final ArrayList<Integer> list) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the listener runs, even when no listener is given.
                popupWindow.dismiss();
                if (listenner != null) {
                    listenner.clickPlatForm(platformName(list.get(position)));
                }
            }
        });
    }

    /** The ShareSDK platform name behind an icon. */
    public static String platformName(int imageId) {
        // Any id other than the two QQ icons maps to "copy", so an unknown icon is treated as copy
        // link.
        if (imageId == R.mipmap.ssdk_oks_classic_qq) {
            return "QQ";
        } else if (imageId == R.mipmap.ssdk_oks_classic_qzone) {
            return "QZone";
        }
        return "copy";
    }

    /**
     * These labels match the cases in platformName one to one, so each icon's name and label
     * agree.
     */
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
        // A recycled cell keeps its views, but both the icon and the label are set again on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        int imageId = list_image.get(position);
        ((ImageView) convertView.findViewById(R.id.image_share_platform)).setImageResource(imageId);
        ((TextView) convertView.findViewById(R.id.tv_share_platform)).setText(platformTitle(imageId));
        return convertView;
    }
}
