/*
 * Full-screen image pager. The opener puts a list of image strings and a start index into the
 * intent. onCreate hands the list to a ViewPager whose FragmentStatePagerAdapter builds one
 * FragmentlookLargerImage per image string. The start page is set only after the adapter, because
 * ViewPager needs the page count to move there.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.fragment.FragmentlookLargerImage;

import java.util.ArrayList;

/**
 * 查看大图: pages through images, one FragmentlookLargerImage each; tapping an image closes it.
 */
public class LookLargerImageActivity extends BaseActivityPermisionActivity {
    private static final String IMAGES_KEY = "images";
    private static final String POSITION_KEY = "position";

    /**
     * IMAGES_KEY and POSITION_KEY are the same constants that onCreate reads back, so the two
     * sides cannot drift apart.
     */
    public static void openLookLargerImageActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, LookLargerImageActivity.class);
        intent.putStringArrayListExtra(IMAGES_KEY, images);
        intent.putExtra(POSITION_KEY, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_larger_image);
        final ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES_KEY);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerLargerImage);
        // A FragmentStatePagerAdapter keeps only pages near the current one, so getItem may be
        // called again for a page the user swipes back to. It builds a fresh fragment from the
        // same string.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FragmentlookLargerImage.getFragment(images.get(position));
            }

            @Override
            public int getCount() {
                // A missing list gives zero pages, so getItem is never called on a null list.
                return images == null ? 0 : images.size();
            }
        });
        // ViewPager clamps the index to the page range; for example, 7 with 3 images lands on the
        // last page. A missing extra starts at 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION_KEY, 0));
    }
}
