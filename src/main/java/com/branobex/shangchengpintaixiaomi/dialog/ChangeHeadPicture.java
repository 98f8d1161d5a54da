/*
 * Dialog fragment with take-photo, pick-local-photo and cancel buttons; the host registers a
 * ChangeHeadPortraitListenner and gets one callback per choice, while the camera or gallery work
 * is left to that listener.
 */
package com.branobex.shangchengpintaixiaomi.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * Lets the user take a picture or pick one from the phone, for a head picture or a logo.
 */
public class ChangeHeadPicture extends DialogFragment implements View.OnClickListener {

    public interface ChangeHeadPortraitListenner {
        void takePhotoUpLoadListenner();

        void localPhotoUpLoadListenner();
    }

    /**
     * Held only in this field; if no listener has been set, every button just closes the dialog.
     */
    private ChangeHeadPortraitListenner mListenner;

    public void setChangeHeadListenner(ChangeHeadPortraitListenner listenner) {
        mListenner = listenner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_change_head_picture, container, false);
        layout.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        layout.findViewById(R.id.tv_local_photo).setOnClickListener(this);
        layout.findViewById(R.id.tv_picture_cancel).setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, for all three buttons; the cancel button matches no case below, so
        // it only closes.
        dismiss();
        if (mListenner == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_take_photo:
                mListenner.takePhotoUpLoadListenner();
                break;
            case R.id.tv_local_photo:
                mListenner.localPhotoUpLoadListenner();
                break;
        }
    }
}
