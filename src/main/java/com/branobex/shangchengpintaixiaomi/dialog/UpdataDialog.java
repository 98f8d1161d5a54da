/*
 * Update prompt whose views are all built and bound in the constructor, so the getters return
 * usable views right after construction. The confirm button only calls sureUpdate and leaves the
 * dialog open, letting the caller show download progress through the returned views; the close
 * icon ends the app through exitApp on a forced update and otherwise just closes.
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

import java.util.ArrayList;

/**
 * 版本更新对话框: version, size and what is new; "update" starts the download, whose progress the
 * caller shows in the views handed out here. Closing a must-update ("yes") leaves the app.
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public interface ClickListenner {
        void sureUpdate();

        void exitApp();
    }

    private final String versionName;
    private final String apkSize;
    private final ArrayList<String> list_content;
    private final boolean isMustUpdata;
    private final ClickListenner listenner;
    private TextView tv_sure;
    private RelativeLayout relative_updataing;
    private ProgressBar progress_updata;
    private TextView tv_title;

    public UpdataDialog(Context context, String versionName, String apkSize, ArrayList<String> list_content,
                        String isMustUpdata, boolean isSecondUpdata, ClickListenner listenner) {
        super(context, R.style.my_updata_dialog);
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.list_content = list_content;
        // Only the exact string "yes" makes the update forced; null or "YES" does not.
        this.isMustUpdata = "yes".equals(isMustUpdata);
        this.listenner = listenner;
        setContentView(R.layout.dialog_updata);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        relative_updataing = (RelativeLayout) findViewById(R.id.relative_updataing);
        progress_updata = (ProgressBar) findViewById(R.id.progress_updata);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + versionName);
        ((TextView) findViewById(R.id.tv_apk_size)).setText(apkSize);
        ((ListView) findViewById(R.id.list_content)).setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list_content));
        tv_sure.setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);
        // A forced update cannot be dismissed with the back key.
        setCancelable(!this.isMustUpdata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside never closes the dialog, forced update or not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // The dialog stays up; hiding it or showing progress is up to the caller.
            listenner.sureUpdate();
        } else if (isMustUpdata) {
            listenner.exitApp();
        } else {
            dismiss();
        }
    }

    /**
     * Returns the confirm button, the same view that triggers sureUpdate.
     */
    public TextView getUpdateMessageRelative() {
        return tv_sure;
    }

    public RelativeLayout getUpdatingRelative() {
        return relative_updataing;
    }

    public ProgressBar getUpdatingProgres() {
        return progress_updata;
    }

    /**
     * The title view, exposed so the caller can change the heading.
     */
    public TextView getTitleTv() {
        return tv_title;
    }
}
