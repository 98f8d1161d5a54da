/*
 * Five star TextViews in a row. A tap on star n sets the rating to n and then tells the listener.
 * setStar clamps the value and colours the first rounded-rating stars with one colour and the rest
 * with another.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分: five stars; a tap on star n sets n stars and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STARS = 5;
    private OnRatingChangeListener listener;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // Each star keeps its own count (index+1) for its click handler.
            final int count = i + 1;
            TextView tv = new TextView(context);
            tv.setText("★");
            tv.setTextSize(22);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(4, 0, 4, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rating is set before the listener runs, so getStar inside the callback
                    // returns the new value.
                    setStar(count);
                    if (listener != null) {
                        listener.onRatingChange(count);
                    }
                }
            });
            addView(tv);
        }
        // Runs after the stars are added because setStar reads them by child index.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(float star) {
        // Clamped to 0..5, so -1 becomes 0 and 7 becomes 5.
        this.star = Math.max(0, Math.min(STARS, star));
        // Math.round gives 3 coloured stars for 2.5 and 2 for 2.4.
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(this.star) ? Color.parseColor("#FFB4282D") : Color.parseColor("#FFDDDDDD"));
        }
    }

    public float getStar() {
        return star;
    }
}
