/*
 * Opens a message centre screen under a title bar. It hosts a message fragment flagged as the
 * common-message list. Opening from a fragment requests a result with code 54, while opening from
 * a context starts the screen without one.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentMessage;

/**
 * 消息中心: hosts FragmentMessage with the system messages.
 */
public class NewsActivity extends BaseActivityPermisionActivity {

    public static void openNewsActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, NewsActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 54);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_fragment);
        ((TextView) findViewById(R.id.tv_title)).setText("消息中心");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation. Adding it again would stack a duplicate in the frame.
        if (savedInstanceState == null) {
            FragmentMessage fragmentMessage = new FragmentMessage();
            fragmentMessage.setIsCommonMessage(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.relative_fragment, fragmentMessage).commit();
        }
    }
}
