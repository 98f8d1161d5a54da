/*
 * Hosts a list fragment, chosen by fromType and an optional topic id, under a title bar. The title
 * is the topic_name extra when that is non-empty, otherwise a string resource picked by whether
 * fromType is 2.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentTaoKeProjectList;

/**
 * 淘客专题/订单页: hosts FragmentTaoKeProjectList for the given fromType (2 淘客订单, 3 专题列表,
 * 4 one topic's categories, with topic_id and topic_name).
 */
public class ProjectSelectionActivity extends BaseActivityPermisionActivity {

    /**
     * Puts only fromType, so topic_id and topic_name stay absent. The fragment then gets a null
     * topic id, and the title falls back to the resource text.
     */
    public static void openProjectSelectionActivity(Context mContext, int fromType) {
        Intent intent = new Intent(mContext, ProjectSelectionActivity.class);
        intent.putExtra("fromType", fromType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_selection);
        // A missing fromType defaults to 3, which shows the topic list title.
        int fromType = getIntent().getIntExtra("fromType", 3);
        String topicName = getIntent().getStringExtra("topic_name");
        ((TextView) findViewById(R.id.tv_title)).setText(!TextUtils.isEmpty(topicName) ? topicName
                : getString(fromType == 2 ? R.string.taoke_order_title : R.string.taoke_project_title));
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the restored fragment is kept; adding another would put a second list in
        // the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content,
                    FragmentTaoKeProjectList.getFragment(fromType, getIntent().getStringExtra("topic_id"))).commit();
        }
    }
}
