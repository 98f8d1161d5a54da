/*
 * Wraps Glide load requests for the app's usual image cases: plain loads with a placeholder and an
 * error image, a thumbnail-first load, circular and rounded-corner images, GIFs, delivery of a
 * Bitmap to a callback, and pausing or resuming requests. Each method builds and starts one
 * request and keeps no state. disImage, disImageWithGxw, disThumbnailImage and the pause and
 * resume methods use the application context, so those requests are not tied to a screen's
 * lifecycle. The circle, GIF, rounded-corner and Bitmap methods use the context passed in.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.commonclass.GlideCircleTransform;
import com.branobex.shangchengpintaixiaomi.view_interface.LoadImageListenner;

public class GlideUtile {

    public static void disImage(Context mContext, Object imageObject, ImageView mImageView) {
        // Skipping the memory cache means each display decodes again, from the disk cache when
        // present; DiskCacheStrategy.ALL stores both the source and the transformed result.
        Glide.with(mContext.getApplicationContext())
                .load(imageObject)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
    }

    public static void disImageWithGxw(Context mContext, Object imageObject, ImageView mImageView) {
        // Same request as disImage, but with ic_gxw520 as the placeholder and error image.
        Glide.with(mContext.getApplicationContext())
                .load(imageObject)
                .placeholder(R.mipmap.ic_gxw520)
                .error(R.mipmap.ic_gxw520)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
    }

    /**
     * 先加载缩略图再加载原图
     */
    public static void disThumbnailImage(Context mContext, Object imageObject, ImageView mImageView, float sizeMultiplier) {
        // A multiplier of 0.1f, for example, first shows a version at a tenth of full size, which
        // is replaced when the full image is ready.
        Glide.with(mContext.getApplicationContext())
                .load(imageObject)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(sizeMultiplier)//我们可以在这里设置缩略图占原图的大小
                .into(mImageView);
    }

    /**
     * The drawable is set by hand with a circle transform, and the request follows the lifecycle of the
     * context passed in.
     */
    public static void disIntoCircleImage(Context mContext, Object imageUrl, final ImageView imageView) {
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .transform(new GlideCircleTransform(mContext))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // A SimpleTarget sets nothing on a view by itself, so each callback puts
                        // the placeholder, the error drawable or the result into imageView
                        // directly.
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // glideAnimation is ignored, so the circular image appears without an
                        // animation.
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * A Bitmap is delivered rather than a Drawable. Only a successful load reaches the listener;
     * onLoadFailed is not overridden, so a failure calls nothing on it.
     */
    public static void getImageDrawable(Context mContext, Object imageUrl, final LoadImageListenner loadImageListenner) {
        Glide.with(mContext)
                .load(imageUrl)
                .asBitmap()
                .placeholder(R.mipmap.gxw)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.gxw)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (loadImageListenner != null) {
                            loadImageListenner.loadDrawable(resource);
                        }
                    }
                });
    }

    public static void disCircleImage(Context mContext, Object imageUrl, ImageView imageView) {
        // imageUrl is cast to String, so callers pass a String or null. "false", null and "" all
        // become the gxw resource; any other string is loaded as given.
        Object url = "false".equals((String) imageUrl) ? R.mipmap.gxw : (TextUtils.isEmpty((String) imageUrl) ? R.mipmap.gxw : imageUrl);
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }

    /**
     * 加载gif动画
     *
     * @param errorImageId 当路径错误时，加载默认图片
     */
    public static void loadGifImage(Context context, ImageView view, String url, int errorImageId) {
        // RESULT keeps only the decoded result on disk while the memory cache stays on.
        // errorImageId serves as both the placeholder and the error image, and crossFade fades the
        // GIF in.
        Glide.with(context)
                .load(url)
                .asGif()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(errorImageId)
                .error(errorImageId)
                .crossFade()
                .into(view);
    }

    public static void loadRoundImage(final Context context, final ImageView imageView, String url,
                                      int errorImage, final int radius) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(errorImage)
                .error(errorImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // super.setResource sets the plain bitmap first, and the next lines
                        // replace it with a drawable whose corners are rounded by radius pixels.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public static void pauseRequest(Context context) {
        // Pauses the request manager tied to the application context, so this affects requests
        // started with that context, such as disImage, and not those started through an Activity
        // context.
        Glide.with(context.getApplicationContext()).pauseRequests();
    }

    public static void resumeRequest(Context context) {
        Glide.with(context.getApplicationContext()).resumeRequests();
    }
}
