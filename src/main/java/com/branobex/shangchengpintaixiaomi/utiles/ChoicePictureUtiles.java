package com.branobex.shangchengpintaixiaomi.utiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 选择图片: picks a picture from the gallery (request 10000) or the camera (10001), scales it to at
 * most width x height and hands its JPEG bytes back as request 10002 with the "bitmap" extra.
 */
public class ChoicePictureUtiles {

    public static final int REQUEST_LOCAL = 10000, REQUEST_CAMERA = 10001, REQUEST_CROP = 10002;
    private final Activity mActivity;
    private final int width, height;
    private final File cameraFile;

    public ChoicePictureUtiles(Activity activity, int width, int height) {
        mActivity = activity;
        this.width = width;
        this.height = height;
        cameraFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "camera.jpg");
    }

    /** fragment: the page to get the result, or null for the activity. */
    public void choicePictureFromLocal(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(fragment, intent, REQUEST_LOCAL);
    }

    public void choicePictureFromCamera(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, "com.branobex.shangchengpintaixiaomi", cameraFile));
        start(fragment, intent, REQUEST_CAMERA);
    }

    public void dealPictureFromLocal(Intent data, Fragment fragment, boolean isCrop) {
        if (data != null && data.getData() != null) {
            deliver(data.getData(), fragment);
        }
    }

    public void dealPictureFromCamera(Fragment fragment, boolean isCrop) {
        deliver(Uri.fromFile(cameraFile), fragment);
    }

    private void start(Fragment fragment, Intent intent, int code) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, code);
        } else {
            mActivity.startActivityForResult(intent, code);
        }
    }

    /** Scaled JPEG bytes of the picture, or null when it cannot be read. */
    public byte[] scaledBytes(Uri uri) {
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(Uri uri, Fragment fragment) {
        byte[] bytes = scaledBytes(uri);
        if (bytes == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("bitmap", bytes);
        try {
            Object target = fragment != null ? fragment : mActivity;
            Class<?> type = fragment != null ? Fragment.class : Activity.class;
            Method method = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(target, REQUEST_CROP, Activity.RESULT_OK, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
