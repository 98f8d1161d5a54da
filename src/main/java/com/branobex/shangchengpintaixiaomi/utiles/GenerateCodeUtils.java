/*
 * Builds a QR code image, with a logo bitmap passed to EncodingUtils.createQRCode, and saves it as
 * a JPEG on external storage, handing the file path back through GenerateQRCodeInterface.
 * creatQRCodeWitLogo stores the content, size and logo address on the shared instance and asks
 * DownLoadLocalImageAndUrlImageUtile for a local copy of the logo, with this object registered as
 * its listener. getLocalImageUrl then decodes the logo at reduced size and starts a worker thread.
 * That thread encodes the code, writes it in saveFile and posts a message, and mHandler passes the
 * saved path to the listener. All per-request values live in fields of the one shared instance.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @描述：生成二维码
 */

public class GenerateCodeUtils implements DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner {

    /**
     * Files go to a "down" folder under the external storage root; the path is worked out once,
     * when the instance is created.
     */
    private String sdPath = Environment.getExternalStorageDirectory() + "/down/";
    private String mContentUrl;
    private String mLogoImageUrl;
    private Bitmap mLogoBitMap;
    private int mCodeWidth, mCodeHeight;
    private Context mContext;

    /**
     * The single shared instance, so the listener and the request fields persist from one call to
     * the next.
     */
    private static GenerateCodeUtils instance;

    public interface GenerateQRCodeInterface {
        void getQRCodePath(String qrcodePath);
    }

    private GenerateCodeUtils() {
    }

    /**
     * Creates the instance lazily on the first call; every later call returns the same object.
     */
    public static GenerateCodeUtils getInstance() {
        if (instance == null) {
            synchronized (DownLoadLocalImageAndUrlImageUtile.class) {
                if (instance == null) {
                    instance = new GenerateCodeUtils();
                }
            }
        }
        return instance;
    }

    private GenerateQRCodeInterface mListenner;

    public void serGenerateQRCodeListenner(GenerateQRCodeInterface listenner) {
        this.mListenner = listenner;
    }

    /**
     * 生成二维码
     */
    public void creatQRCodeWitLogo(Context context, String contentUrl, String logoUrl, int codeWidth, int codeHeight) {
        // Only the application context is kept on the long-lived instance, so a passed-in Activity
        // is not held by this object after the request.
        this.mContext = context.getApplicationContext();
        this.mContentUrl = contentUrl;
        this.mLogoImageUrl = logoUrl;
        mCodeHeight = codeHeight;
        mCodeWidth = codeWidth;
        DownLoadLocalImageAndUrlImageUtile urlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
        urlImageUtile.setListenner(this);
        urlImageUtile.downLoadImage(context, mLogoImageUrl);
    }

    /**
     * 对图片进行合适的压缩
     */
    public Bitmap zoomImage(String path) {
        DownLoadLocalImageAndUrlImageUtile s = new DownLoadLocalImageAndUrlImageUtile();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image's size without allocating pixels;
        // calculateInSampleSize then picks a sample size against a 200x200 target for the real
        // decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = s.calculateInSampleSize(options, 200, 200);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void getLocalImageUrl(String logoPath) {
        // A logo that could not be fetched (an empty path) is asked for once more as the app's icon
        // (an empty address); should that fail too, the code is built without a logo.
        if (TextUtils.isEmpty(logoPath) && !TextUtils.isEmpty(mLogoImageUrl)) {
            mLogoImageUrl = null;
            DownLoadLocalImageAndUrlImageUtile urlImageUtile = new DownLoadLocalImageAndUrlImageUtile();
            urlImageUtile.setListenner(this);
            // Clearing the address before the retry stops a loop: if the second path is also
            // empty, the condition fails because the address is now empty, and the else branch
            // runs.
            urlImageUtile.downLoadImage(mContext, mLogoImageUrl);
        } else {
            DownLoadLocalImageAndUrlImageUtile s = new DownLoadLocalImageAndUrlImageUtile();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The same two-step decode as zoomImage, but with a 50x50 target. If logoPath is empty
            // or unreadable, decodeFile returns null and mLogoBitMap is null.
            BitmapFactory.decodeFile(logoPath, options);
            options.inSampleSize = s.calculateInSampleSize(options, 50, 50);
            options.inJustDecodeBounds = false;
            mLogoBitMap = BitmapFactory.decodeFile(logoPath, options);
            // Encoding and writing the file run off the calling thread; the result comes back
            // through mHandler.
            new Thread(mRunnableSave).start();
        }
    }

    Runnable mRunnableSave = new Runnable() {
        @Override
        public void run() {
            // Reads the content, size and logo fields set earlier in this request.
            Bitmap bitmap = EncodingUtils.createQRCode(mContentUrl, mCodeWidth, mCodeHeight, mLogoBitMap);
            try {
                saveFile(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private File picName;

    protected void saveFile(Bitmap bm) throws IOException {
        // A null bitmap writes nothing, so the listener is never called for this request.
        if (bm != null) {
            File dirFile = new File(sdPath);  //目录转化成文件夹
            if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
                dirFile.mkdirs();
            }                                    //文件夹有啦，就可以保存图片啦
            // Naming the file with the current milliseconds gives each code its own file instead
            // of overwriting the last one.
            picName = new File(dirFile, System.currentTimeMillis() + ".jpg");// 在SDcard的目录下创建图片,以当前时间为其命名
            if (!picName.exists()) {
                try {
                    picName.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileOutputStream bos = new FileOutputStream(picName);
            try {
                // JPEG at quality 70; the finally block closes the stream even if compress or
                // flush throws.
                bm.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // The message is sent only after the stream is closed, so the listener receives the
            // path of a complete file.
            Message message = new Message();
            message.what = 0;
            mHandler.sendMessage(message);
        }
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * instance, so getInstance must first run on a thread with a Looper, usually the main thread,
     * and callbacks then arrive there.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0://生成二维码成功
                    if (mListenner != null) {
                        // picName holds the file most recently saved by saveFile.
                        mListenner.getQRCodePath(picName.getAbsolutePath());
                    }
                    break;
            }
            return false;
        }
    });

}
