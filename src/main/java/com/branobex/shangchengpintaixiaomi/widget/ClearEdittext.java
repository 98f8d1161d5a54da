/*
 * Adds no behaviour to AppCompatEditText and is only built from layout XML with attributes.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 搜索输入框.
 */
public class ClearEdittext extends AppCompatEditText {

    public ClearEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
