/*
 * Shows the confirmation that a review was published. When its opener is called from an Activity,
 * it also finishes that caller, so going back does not return to it.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 评价成功: tells the review was published; back returns to the orders (the review screen is closed).
 */
public class CommentSuccessActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    public static void openCommentSuccessActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, CommentSuccessActivity.class));
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_success);
        ((TextView) findViewById(R.id.tv_title)).setText("评价成功");
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_look_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The look-order button first opens the goods order list with 0 and null. The finish below
        // then closes this screen for both that button and back.
        if (v.getId() == R.id.tv_look_order) {
            ShoppingMallGoodsOrderActivity.openGoodsOrderActivity(this, 0, null);
        }
        finish();
    }
}
