/*
 * Wraps an optional content layout in a FrameLayout and lays a status overlay over it, with a
 * loading panel, a no-network panel and a load-failed panel. The constructor inflates both layouts
 * and fills the two error panels with an icon, two texts and a button each. The four state methods
 * then switch which panel is visible, and both buttons forward clicks to one OnReloadListener.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

public class LoadingFramelayout extends FrameLayout {

    private final LinearLayout linear_not_net_work;
    private final LinearLayout linear_load_fail;
    private RelativeLayout relative_loading;

    private TextView btnReload;
    private TextView btnLoad;

    /**
     * A layoutId of 0 skips the content layout, leaving only the overlay.
     */
    public LoadingFramelayout(@NonNull Context context, int layoutId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (layoutId != 0) {
            inflater.inflate(layoutId, this);
        }
        // Inflated after the content, so the overlay panels are later children and draw on top of
        // it. Because the overlay is attached to this frame, the returned view is the frame
        // itself.
        View view = inflater.inflate(R.layout.layout_frame_loading, this);

        // Both panels reuse the same child ids, so each lookup is scoped to its own panel; a
        // search from the frame would return only the first match.
        linear_not_net_work = (LinearLayout) view.findViewById(R.id.linear_not_net_work);
        btnReload = (TextView) linear_not_net_work.findViewById(R.id.tv_empty_page_operate);
        btnReload.setText(context.getResources().getString(R.string.reload));


        ImageView image_empty_not_net_icon = (ImageView) linear_not_net_work.findViewById(R.id.image_empty_icon);
        image_empty_not_net_icon.setImageResource(R.mipmap.no_net_work);

        TextView tv_empty_not_net_prompt_one = (TextView) linear_not_net_work.findViewById(R.id.tv_empty_page_prompt_one);
        tv_empty_not_net_prompt_one.setText(context.getResources().getString(R.string.not_net_work_1));

        TextView tv_empty_not_net_prompt_two = (TextView) linear_not_net_work.findViewById(R.id.tv_empty_page_prompt_two);
        tv_empty_not_net_prompt_two.setText(context.getResources().getString(R.string.not_net_work_2));

        linear_load_fail = (LinearLayout) view.findViewById(R.id.linear_load_fail);
        btnLoad = (TextView) linear_load_fail.findViewById(R.id.tv_empty_page_operate);
        btnLoad.setText(context.getResources().getString(R.string.refresh));

        ImageView image_empty_load_fail_icon = (ImageView) linear_load_fail.findViewById(R.id.image_empty_icon);
        image_empty_load_fail_icon.setImageResource(R.mipmap.flag_401);

        TextView tv_empty_load_faild_prompt_one = (TextView) linear_load_fail.findViewById(R.id.tv_empty_page_prompt_one);
        tv_empty_load_faild_prompt_one.setText(context.getResources().getString(R.string.load_fail_1));

        TextView tv_empty_load_faild_prompt_two = (TextView) linear_load_fail.findViewById(R.id.tv_empty_page_prompt_two);
        tv_empty_load_faild_prompt_two.setText(context.getResources().getString(R.string.load_fail_2));

        relative_loading = (RelativeLayout) view.findViewById(R.id.relative_loading);

        // The listener field is read at click time, so it may be set after construction; with none
        // set, a click does nothing.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload();
                }
            }
        });
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload();
                }
            }
        });
    }

    /**
     * Each state method makes at most one panel visible and hides the other two.
     */
    public void noNetWorkUI() {
        relative_loading.setVisibility(View.GONE);
        linear_load_fail.setVisibility(View.GONE);
        linear_not_net_work.setVisibility(View.VISIBLE);
    }

    public void loadFaildUI() {
        relative_loading.setVisibility(View.GONE);
        linear_not_net_work.setVisibility(View.GONE);
        linear_load_fail.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three panels, so only the content layout stays visible.
     */
    public void completeLoading() {
        relative_loading.setVisibility(View.GONE);
        linear_not_net_work.setVisibility(View.GONE);
        linear_load_fail.setVisibility(View.GONE);
    }

    public void loadingUI() {
        linear_not_net_work.setVisibility(View.GONE);
        linear_load_fail.setVisibility(View.GONE);
        relative_loading.setVisibility(View.VISIBLE);
    }

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Shared by both buttons; a later set replaces the earlier listener.
     */
    private OnReloadListener mOnReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.mOnReloadListener = onReloadListener;
    }

}
