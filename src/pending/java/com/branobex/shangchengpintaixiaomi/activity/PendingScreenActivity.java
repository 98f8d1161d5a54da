// Pending placeholder (account area, temporary): the plain screen the other placeholders here show.
package com.branobex.shangchengpintaixiaomi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the screen's name and the extras it was opened with.
 */
public class PendingScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = new TextView(this);
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                text.append('\n').append(key).append('=').append(getIntent().getExtras().get(key));
            }
        }
        tv_title.setText(text);
        setContentView(tv_title);
    }
}
