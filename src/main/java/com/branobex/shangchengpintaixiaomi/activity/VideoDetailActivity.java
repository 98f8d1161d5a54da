/*
 * Plays one video with a cover image. openVideoDetailActivity packs the image and video addresses
 * into the intent, and onCreate reads them back under the same keys. The cover is loaded into both
 * a background view and the player's own thumbnail. The JZVideoPlayer library handles playback and
 * gets the first chance at back presses. Every player is released whenever the activity pauses.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.utiles.ImageLoaderManager;

public class VideoDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private ImageView image_close;
    private JZVideoPlayerStandard jzVideoPlayer;
    private String mImageUrl;
    private String mVideoUrl;
    /**
     * Keys shared by openVideoDetailActivity and onCreate; both sides must use the same constants.
     */
    private final static String TAG_IMAGEURL = "image_url";
    private final static String TAG_VIDEOURL = "video_url";
    private RelativeLayout relative_start;
    private ImageView image_video; //背景图片
    private ImageView image_start; //开始

    public static void openVideoDetailActivity(Context mCotext, String imageUrl, String videoUrl) {
        Intent intent = new Intent(mCotext, VideoDetailActivity.class);
        intent.putExtra(TAG_IMAGEURL, imageUrl);
        intent.putExtra(TAG_VIDEOURL, videoUrl);
        mCotext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        mImageUrl = getIntent().getStringExtra(TAG_IMAGEURL);
        mVideoUrl = getIntent().getStringExtra(TAG_VIDEOURL);

        // Must follow the two extra reads above, because initUI loads mImageUrl into image_video.
        initUI();
        setUI();

        jzVideoPlayer.setUp(mVideoUrl, 1, "");
        // The same cover also goes into the player's own thumbnail view.
        ImageLoaderManager.getInstance(this).displayImage(jzVideoPlayer.thumbImageView, mImageUrl);

    }

    private void initUI() {
        image_close = (ImageView) findViewById(R.id.image_close);
        jzVideoPlayer = (JZVideoPlayerStandard) findViewById(R.id.ijkVideoView);
        relative_start = (RelativeLayout) findViewById(R.id.relative_start);
        // The start overlay is hidden from the outset, so playback is started from the player's
        // own controls.
        relative_start.setVisibility(View.GONE);
        image_video = (ImageView) findViewById(R.id.image_video);
        image_start = (ImageView) findViewById(R.id.image_start);
        ImageLoaderManager.getInstance(this).displayImage(image_video, mImageUrl);
    }

    private void setUI() {
        image_close.setOnClickListener(this);
        image_start.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The library returns true when it handled the press itself; the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzVideoPlayer.setTop(0);
        // Releases every player the library holds, so playback does not go on after the activity
        // leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                finish();
                break;
        }
    }

}
