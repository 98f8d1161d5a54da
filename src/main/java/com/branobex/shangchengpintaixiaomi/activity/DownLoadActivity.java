/*
 * Downloads an APK from the URL passed in the "apk_url" extra and installs it, showing progress in
 * the activity's layout. onCreate asks for storage read/write permission; when it is granted and
 * the URL is non-empty, it hands the URL to UpdateUtile. Tapping tv_sure starts a background
 * thread that streams the file to apkPath. That thread never touches views: it reports through
 * mHandler with codes 0 to 3, and the handler updates the title and progress bar, shows toasts,
 * and launches the installer on success. currentProgress is the one value shared between the
 * thread and the handler.
 */
package com.branobex.shangchengpintaixiaomi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.R;
import com.branobex.shangchengpintaixiaomi.dialog.UpdataDialog;
import com.branobex.shangchengpintaixiaomi.permission.PermissionsUtils;
import com.branobex.shangchengpintaixiaomi.utiles.UpdateUtile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DownLoadActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout relative_update;
    private TextView tv_version;
    private ImageView image_close;
    private TextView tv_updata_people;
    private TextView titleTv;//标题
    private RelativeLayout relative_updataing;//正在更新
    private ProgressBar updatingProgres;//正在更新的进度条

    private RelativeLayout updatingRelative;//下载进度布局
    private TextView updateMessageRelative;
    private ProgressBar progress_updata;//正在更新的进度条
    private ListView list_content;
    private Context mContext;
    static int theme = R.style.my_updata_dialog;
    public UpdataDialog.ClickListenner listenner;
    private UpdataDialog updataDialog = null;
    private boolean cancelUpdate = false;
    private ArrayList<String> list_update_content = new ArrayList<>();
    private String apk_url;
    private String versionCode;
    private String isMustUpdata;
    private boolean isSecondUpdata;

    private final static String version_name = "1.0.0";
    private final static String apk_size = "12.3M";//apk文件的大小

    private TextView tv_sure;

    /**
     * Written by the download thread and read by mHandler on the main thread; it holds a whole
     * percentage from 0 to 100.
     */
    private int currentProgress = 0;
    /**
     * These four values are the msg.what codes the download thread sends; downLoadFile passes them
     * as the literals 0 to 3, so those literals must stay in step with these constants.
     */
    private final static int downLoading =1;//下载中
    private final static int downLoadFaild=0;//下载失败
    private final static int downLoadSuccess=2;//下载成功
    private final static int downLoadcancel=3;//下载取消


    /**
     * Fixed target on the external storage root; both downLoadFile and instalApk use it, so the
     * download always overwrites the same file and the installer always opens it.
     */
    private final static String apkPath = Environment.getExternalStorageDirectory()
            +"/updata.apk" ;//apk下载位置


    /**
     * Starts the activity with the download URL under the "apk_url" key, which onCreate reads back
     * into mApkUrl.
     */
    public static void openDownLoadActivity(Context mContext, String apkUrl) {
        Intent intent = new Intent(mContext, DownLoadActivity.class);
        intent.putExtra("apk_url", apkUrl);
        mContext.startActivity(intent);
    }

    private String mApkUrl;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may update views even when the download thread sends the messages.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int msgs = msg.what;
            switch (msgs) {
                case downLoadFaild:
                    Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                    break;
                case downLoading:
                   // Shows the progress held at the moment this message is handled, which can
                   // already be newer than when the message was sent.
                   titleTv.setText("正在下载("+currentProgress+"%),请耐心等待...");//下载中
                    updatingProgres.setProgress(currentProgress);
                    break;
                case downLoadSuccess:
                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                    instalApk();
                    break;
                case downLoadcancel:
                    Toast.makeText(mContext, "已取消下载", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load);
        mContext = DownLoadActivity.this;
        initView();

        // mApkUrl must be read before the permission check, because passPermissons may run at once
        // if permission is already held.
        mApkUrl = getIntent().getStringExtra("apk_url");
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};//申请读写权限
        // The result arrives through permissionsResult, either directly or after
        // onRequestPermissionsResult forwards the system callback.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {

            if(!TextUtils.isEmpty(mApkUrl)){
                new UpdateUtile().getUpData(mContext,mApkUrl);
            }
        }

        // When permission is denied nothing happens, and the screen stays as initView left it.
        @Override
        public void forbitPermissons() {

        }
    };

    private void initView() {
        relative_update = (RelativeLayout) findViewById(R.id.relative_update);
        image_close = (ImageView) findViewById(R.id.image_close);
        titleTv=(TextView)findViewById(R.id.tv_title);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_updata_people = (TextView) findViewById(R.id.tv_updata_people);
        relative_updataing = (RelativeLayout) findViewById(R.id.relative_updataing);
        updatingProgres = (ProgressBar) findViewById(R.id.progress_updata);
        list_content = (ListView) findViewById(R.id.list_content);

        tv_sure = (TextView) findViewById(R.id.tv_sure);

        initViewContent();
    }

    private void initViewContent() {
        tv_version.setText("V" + versionCode);

        tv_sure.setOnClickListener(null);
        tv_sure.setOnClickListener(this);
        image_close.setOnClickListener(this);
    }

    /**
     * Forwarding is required; otherwise PermissionsUtils never learns the user's answer and
     * neither callback fires.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                downLoad();
                break;
        }
    }

    /**
     * Hides the confirm button before starting the thread, so one tap starts only one download.
     */
    private void downLoad() {
        tv_sure.setVisibility(View.GONE);
        relative_updataing.setVisibility(View.VISIBLE);

        startThreadDownLoadFile();
    }

    // 安装APK
    private void instalApk() {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {//Android 7.0 及以上通过 FileProvider 共享 apk 文件
            uri = FileProvider.getUriForFile(mContext, "com.branobex.shangchengpintaixiaomi", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        // Ends the process right after handing the intent to the installer, so nothing in the app
        // runs after this line.
        System.exit(0);

    }


    /**
     * Network I/O cannot run on the main thread, so the download goes to a new thread and reports
     * back only through mHandler.
     */
    private void startThreadDownLoadFile() {
        final String pathSD = "";

        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoadFile(mApkUrl,"",pathSD);
            }
        }).start();
    }

    /**
     * On success the file is written to apkPath whatever fileName is. Exactly one terminal message
     * is sent: 0 on failure, 3 on cancel, or 2 once the stream is fully read.
     */
    public void downLoadFile(String httpUrl, String fileName, String path) {
        int count = 0;
        URL url = null;
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        File tmpFile = new File(path);

        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        final File file = new File(apkPath);

        try {
            url = new URL(httpUrl);
            try {
                // Connection, stream and file are opened before the status check; the finally
                // block closes them on every exit path.
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                fos = new FileOutputStream(file);

                // With a 256-byte buffer, each read yields at most one progress message.
                byte[] buf = new byte[256];
                conn.connect();
                double readed = 0;
                // getContentLength returns -1 when the server sends no length, and the progress
                // formula below relies on that case.
                int length = conn.getContentLength();
                if (conn.getResponseCode() >= 400) {
                    mHandler.sendEmptyMessage(0);//下载失败
                    return;
                } else {
                    // The loop ends only through a break (end of stream or null stream) or a
                    // return (cancel). When cancelUpdate is set, it sends code 3 and leaves the
                    // partial file on disk.
                    while (readed <= 100.0) {
                        // 下载线程被中断停止下载
                        if (cancelUpdate) {
                            mHandler.sendEmptyMessage(3);//下载取消
                            return;
                        }
                        if (is != null) {
                            int numRead = is.read(buf);
                            // At end of stream read returns -1; Math.max keeps that from lowering
                            // the byte count.
                            count += Math.max(numRead, 0);
                            // Example: length 1000 and count 256 give (256/1000)*100 = 25.6, which
                            // truncates to 25. An unknown length (-1) gives 0 throughout.
                            currentProgress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                            //更新进度
                            mHandler.sendEmptyMessage(1);//下载中
                            // The end-of-stream read still sends a final progress message before
                            // the loop breaks.
                            if (numRead <= 0) {
                                //下载完成通知安装
                                break;
                            } else {
                                fos.write(buf, 0, numRead);
                            }

                        } else {
                            break;
                        }

                    }
                }
                conn.disconnect();
                fos.close();
                is.close();

            } catch (IOException e1) {
                // Any I/O failure, including a failed connection or an error status that makes
                // getInputStream throw, is reported as code 0.
                e1.printStackTrace();
                mHandler.sendEmptyMessage(0);//下载失败
                return;
            } finally {
                // This runs after the normal close above as well; closing again here only repeats
                // work already done.
                if (conn != null) {
                    conn.disconnect();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            mHandler.sendEmptyMessage(0);//下载失败
            return;
        }
        // Reached only when neither early return nor any catch was taken, so code 2 means the
        // whole stream was written to apkPath.
        mHandler.sendEmptyMessage(2);//下载完成
    }

}
