/*
 * Configures Universal Image Loader once for the app and offers display calls and
 * DisplayImageOptions presets on top of it. getInstance creates the single manager on the first
 * call. Its constructor initialises the library's global ImageLoader with four threads, a weak
 * memory cache, a 5 MB disk cache named by MD5, a last-in-first-out queue and 5 s connect and 30 s
 * read timeouts. Every displayImage overload ends in the library call and substitutes default
 * options when none are given; those defaults depend on isUseRed at the time of the call.
 * getUserOptions and getRoundOptions return fixed presets that a caller can pass in.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branobex.shangchengpintaixiaomi.R;

public class ImageLoaderManager {
    /**
     * 主要用来控制缓存的内存与文件
     */
    private static final int DISK_CACHE_SIZE = 5 * 1024 * 1024;
    /**
     * 连接超时时间
     */
    private static final int CONNECT_TIME_OUT = 5 * 1000;
    /**
     * 读取超时时间
     */
    private static final int READ_TIME_OUT = 30 * 1000;
    /**
     * Set once in the constructor; displayImage does nothing while it is still null.
     */
    private static ImageLoader mImageLoader = null;
    private static ImageLoaderManager mInstance = null;
    /**
     * 加载图片的线程设置
     */
    private static final int THREAD_COUNT = 4;
    /**
     * 加载图片的线程优先级
     */
    private static final int PRIORITY = 2;

    /**
     * When true, default options built from then on use ic_gxw520 instead of gxw; options built
     * earlier keep their images.
     */
    private boolean isUseRed;

    public void setIsUseIcon(boolean isUseRed) {
        this.isUseRed = isUseRed;
    }

    /**
     * Only the Context given on the first call reaches the configuration; contexts passed on later
     * calls are ignored.
     */
    public static ImageLoaderManager getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (ImageLoaderManager.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderManager(mContext);
                }
            }
        }
        return mInstance;
    }

    private ImageLoaderManager(Context mContext) {
        // Thread.NORM_PRIORITY - 2 works out to 5 - 2 = 3, below normal priority, for the loading
        // threads.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
                .Builder(mContext)
                .threadPoolSize(THREAD_COUNT) //设置加载图片的线程
                .threadPriority(Thread.NORM_PRIORITY - 2) //设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()    //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个，默认会缓存多个不同的大小的相同图片
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(DISK_CACHE_SIZE)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO) //等待加载图片的线程执行的顺序
                .defaultDisplayImageOptions(getDefaultOptions())
                .imageDownloader(new BaseImageDownloader(mContext, CONNECT_TIME_OUT, READ_TIME_OUT))
                .build();

        ImageLoader.getInstance().init(configuration);
        // The manager keeps a handle to the same global ImageLoader that was just initialised.
        mImageLoader = ImageLoader.getInstance();
    }

    //对参数进行配置
    private DisplayImageOptions getDefaultOptions() {
        // In the constructor this is evaluated while isUseRed is still false; displayImage evaluates it again for null options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(isUseRed ? R.mipmap.ic_gxw520 : R.mipmap.gxw)//空uri时显示的图片
                .showImageOnLoading(isUseRed ? R.mipmap.ic_gxw520 : R.mipmap.gxw)   //占位图片
                .showImageOnFail(!isUseRed ? R.mipmap.gxw : R.mipmap.ic_gxw520)        //加载失败时显示的图片
                .cacheInMemory(true)                   //内存缓存
                .cacheOnDisk(true)                     //磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(new BitmapFactory.Options())
                .build();
        return options;
    }

    /**
     * 使用ic_gxw520作为默认图片的配置
     */
    public DisplayImageOptions getUserOptions() {
        // Same caching and RGB_565 decoding as the defaults (2 bytes per pixel with no alpha, half
        // of ARGB_8888), but ic_gxw520 is used for every state whatever isUseRed is.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_gxw520)//空uri时显示的图片
                .showImageOnLoading(R.mipmap.ic_gxw520)   //占位图片
                .showImageOnFail(R.mipmap.ic_gxw520)        //加载失败时显示的图片
                .cacheInMemory(true)                   //内存缓存
                .cacheOnDisk(true)                     //磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565)

                .decodingOptions(new BitmapFactory.Options())
                .build();
        return options;
    }

    /**
     * 自定义图片加载
     */
    public void displayImage(ImageView mImageView, String imageUrl, DisplayImageOptions mDefaultOptions, ImageLoadingListener mImageLoadingListener) {
        if (mImageLoader != null) {
            // With null options, getDefaultOptions builds a new set on each call, reading isUseRed
            // as it is now.
            mImageLoader.displayImage(imageUrl, mImageView, mDefaultOptions != null ? mDefaultOptions : getDefaultOptions(), mImageLoadingListener);
        }
    }

    /**
     * 使用指定配置加载图片
     */
    public void displayImage(ImageView mImageView, String imageUrl, DisplayImageOptions mDefaultOptions) {
        if (mImageLoader != null) {
            // Same as the overload above, but with no loading listener.
            mImageLoader.displayImage(imageUrl, mImageView, mDefaultOptions != null ? mDefaultOptions : getDefaultOptions(), null);
        }
    }

    public void displayImage(ImageView mImageView, String imageUrl, ImageLoadingListener mImageLoadingListener) {
        // Null options fall back to the defaults for the current icon setting.
        displayImage(mImageView, imageUrl, null, mImageLoadingListener);
    }

    public void displayImage(ImageView mImageView, String imageUrl) {
        // The plainest form: default options and no listener.
        displayImage(mImageView, imageUrl, null, null);
    }

    /**
     * 设置矩形矫圆的功能
     */
    public DisplayImageOptions getRoundOptions(int circleRadiua) {

        // RoundedBitmapDisplayer takes the radius in pixels, so 10 gives 10-pixel corners; gxw is
        // used for every state whatever isUseRed is.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.gxw)//空uri时显示的图片
                .showImageOnLoading(R.mipmap.gxw)   //占位图片
                .showImageOnFail(R.mipmap.gxw)        //加载失败时显示的图片
                .cacheInMemory(true)                   //内存缓存
                .cacheOnDisk(true)                     //磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(circleRadiua))
                .build();
        return options;
    }


}
