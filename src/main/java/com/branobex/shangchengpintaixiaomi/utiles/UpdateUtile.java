/*
 * Checks for a newer app build, downloads the APK and starts installing it. checkUpdate compares
 * the server's version code with the installed one and opens the download screen with the APK URL.
 * getUpData stores the context and URL and shows the update dialog. Confirming in the dialog
 * starts a background thread that streams the file to a fixed path and reports progress, failure,
 * cancel and success through mHandler. On success, the APK is installed only when its package name
 * and signing certificates match the running app, after which the process exits.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.shangchengpintaixiaomi.activity.DownLoadActivity;
import com.branobex.shangchengpintaixiaomi.dialog.UpdataDialog;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * "SdCardPath" is suppressed for the hard-coded external-storage path, and "HandlerLeak" for the
 * anonymous Handler subclass that holds a reference to this instance.
 */
@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class UpdateUtile {
    // Fixed labels passed to the update dialog. They are not read from the server reply.
    private final static String version_name="1.0.0";
    private final static String apk_size="12.3M";
	// Each download overwrites the same file, and instalApk and the signature check read it from
	// there.
	private final static String apkPath = Environment.getExternalStorageDirectory()+"/updata.apk";
	private Context mContext;
	
	private String apk_url;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	//-----------------绘制当前下载进度-----------------------------
	private UpdataDialog updataDialog=null;
    private TextView updateMessageRelative;// 提示更新的布局
    private RelativeLayout updatingRelative;// 正在更新的布局
    private ProgressBar updatingProgres;// 下载进度条
    private TextView titleTv;
	//------------------------------------------------------------
	private static final int downLoading = 1;
	// The four message codes exchanged between the download thread and mHandler.
	private static final int downLoadFaild = 0;
	private static final int downLoadSuccess = 2;
	private static final int downLoadcancel = 3;
	//------------------------------------------------------------
	private ArrayList<String> list_update_content=new ArrayList<>();
	
	// Written by the download thread as a 0–100 percentage and read by mHandler when it handles
	// the downLoading message.
	private int currentProgress=0;
	
	

	// A Handler built without a Looper argument binds to the constructing thread, so UpdateUtile
	// must be created on the main thread for the view updates below to be legal.
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		   {
			int msgs= msg.what;
			switch (msgs) {
			case downLoading:
				// titleTv and updatingProgres are filled in showUpdateMessageDialog, so getUpData
				// must have run before any progress message arrives.
				titleTv.setText("正在下载("+currentProgress+"%),请耐心等待...");
				updatingProgres.setProgress(currentProgress);
				break;

			case downLoadFaild:
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			case downLoadSuccess:
				updataDialog.dismiss();
				Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
				//下载完要安装，跳转到安装的界面--------
				instalApk();
				break;
			case downLoadcancel:
				Toast.makeText(mContext, "已取消下载", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		   };
	};
	//安装apk
	private void instalApk(){
		//1.首先获取安装包的路径
		File apkFile = new File(apkPath);
		// The install intent is only sent after this check passes. Otherwise the file is deleted
		// and reported as a failed download.
		if (!isSignedLikeInstalledApp(apkFile)) {
			apkFile.delete();
			Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		//2.创建意图
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//因为要兼容Android 7.0及之后的，所以要做以下判断。
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			// 注意参数2的名字要和清单文件中配置的一致
			uri = FileProvider.getUriForFile(mContext, "com.branobex.shangchengpintaixiaomi", apkFile);
			// Lets the installer read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apkFile);
		}
		//设置Data和Type
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		//启动
		mContext.startActivity(intent);

		//退出程序
		System.exit(0);
	}
	//校验安装包与当前应用的包名和签名一致
	private boolean isSignedLikeInstalledApp(File apkFile) {
		if (!apkFile.exists()) {
			return false;
		}
		PackageManager pm = mContext.getPackageManager();
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, and that
		// case is rejected on the next line.
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || !mContext.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] archiveSignatures = archiveInfo.signatures;
			Signature[] installedSignatures = installedInfo.signatures;
			// Missing or empty certificate arrays on either side count as a mismatch, rather than
			// matching by default.
			if (archiveSignatures == null || installedSignatures == null
					|| archiveSignatures.length == 0 || installedSignatures.length == 0) {
				return false;
			}
			// Compares the certificates as sets, so order does not matter. For example, {A,B}
			// equals {B,A}, but {A} does not equal {A,B}.
			return new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	//获取当前版本号
	private int getVersionCode(Context context) 
	{
		// Returns 0 when the app's own package cannot be found, which makes any positive server
		// code count as newer.
		PackageInfo packageInfo=null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	
	/**
	 * 检测更新: the server names its newest version code and apk; a newer one opens the download screen
	 */
	public void checkUpdate(final Context context) {
		// Only a successful reply with a newer code has any effect. Failures and reload requests
		// are ignored.
		HttpUtiles.request_UpData(context, new RequestParams(), new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				JSONObject reply;
				try {
					reply = new JSONObject(responseObj.toString());
				} catch (Exception e) {
					// An unparseable reply is dropped without notice.
					return;
				}
				// optString returns an empty string for a missing "version_code", which isNewer
				// rejects because parseInt throws.
				if (isNewer(reply.optString("version_code"), getVersionCode(context))) {
					DownLoadActivity.openDownLoadActivity(context, reply.optString("url"));
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
			}

			@Override
			public void onReLoad() {
			}
		}, null);
	}

	//服务器的版本号是否比当前的新
	public static boolean isNewer(String serverVersionCode, int currentVersionCode) {
		// Examples: " 12 " against 11 trims to 12 and returns true. "11" against 11 returns false.
		// "abc" or null returns false through the caught exceptions.
		try {
			return Integer.parseInt(serverVersionCode.trim()) > currentVersionCode;
		} catch (NumberFormatException | NullPointerException e) {
			return false;
		}
	}

	/**
	 * 显示更新界面
	 */
	public void getUpData(Context context,String url)
	{
		// mContext and apk_url must be set here before the dialog and the download thread use
		// them.
		mContext=context;
		apk_url = url;
		list_update_content.clear();
		list_update_content.add("更新的内容");
		showUpdateMessageDialog();
	}
	
	/**
	 * 显示更新的对话框,弹出对话框内,用于显示版本号,apk大小等
	 */
	private void showUpdateMessageDialog() {
		// The dialog's sureUpdate uses the view fields that are assigned just after show(), which
		// is before the user can click.
		updataDialog = new UpdataDialog(mContext,version_name,apk_size,list_update_content, "yes", true, new UpdataDialog.ClickListenner() {
			
			@Override
			public void sureUpdate() {
				//点击确定，开启下载apk的线程
				updateMessageRelative.setVisibility(View.GONE);
		        updatingRelative.setVisibility(View.VISIBLE);
		        startThreadDownLoadFile();
			}
			
			@Override
			public void exitApp() {
				//直接退出程序
				updataDialog.dismiss();
				// Choosing exit ends the whole process.
				System.exit(0);
			}
		});
		updataDialog.show();
		
		updateMessageRelative = updataDialog.getUpdateMessageRelative();
        updatingRelative = updataDialog.getUpdatingRelative();
        updatingProgres = updataDialog.getUpdatingProgres();
        titleTv = updataDialog.getTitleTv();
	}
	
	/**
	 * 开启一个新线程进行下载apk文件 
	 */
	private void startThreadDownLoadFile()
	{
		// The download runs off the main thread because network I/O on the main thread throws
		// NetworkOnMainThreadException. Only mHandler touches the UI.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				downLoadFile(apk_url, "","");	
			}
		}).start();
	}
	
	/**
	 * 下载apk文件 
	 */
	public void downLoadFile(String httpUrl,String fileName,String path) {
			URL url;
			InputStream is = null;
			FileOutputStream output = null;
			HttpURLConnection conn = null;
			// Creates a directory from the path argument. The APK itself is always written to
			// apkPath, whatever fileName and path are.
			File tmpFile = new File(path);
			if (!tmpFile.exists()) {
			    tmpFile.mkdir();
			}
			final File apkFile = new File(apkPath);
		    try {
					url = new URL(httpUrl);
					conn = (HttpURLConnection) url.openConnection();
                    is = conn.getInputStream();
                    output = new FileOutputStream(apkFile);
                    byte buf[] = new byte[256];
                    conn.connect();
                    double count = 0;
                    int updateTotalSize=0;
                    // getContentLength returns -1 when the size is unknown, and the progress
                    // calculation below then reports 0.
                    int length = conn.getContentLength();
                    
                    //code >= 400 表示服务器返回了错误
                    if (conn.getResponseCode() >= 400) {
                    	mHandler.sendEmptyMessage(downLoadFaild);
                    	return;
                    } else {
                        while (count <= 100) {
                            // cancelUpdate is checked before each 256-byte read, so cancelling
                            // takes effect at the next chunk.
                            if (cancelUpdate) {
                            	mHandler.sendEmptyMessage(downLoadcancel);
                                return;
                            }
                            //如果输入流为null，即读取不了，就提前跳出循环
                            if (is == null)
                            {
                            	break;
                            }
                            int numRead = is.read(buf);
                            // read returns -1 at end of stream, and that value is clamped to 0 so
                            // the total is not reduced.
                            updateTotalSize = updateTotalSize + Math.max(numRead, 0);//目前下载的长度
                            
                            // Example: with 250,000 of 1,000,000 bytes read, the progress is 25.
                            // The float cast prevents integer division from always giving 0.
                            currentProgress = length > 0 ? (int) (((float) updateTotalSize /length ) * 100) : 0;
                            
                            mHandler.sendEmptyMessage(downLoading);
                            
                            // A read of zero or fewer bytes marks the end of the data, and the
                            // loop stops before writing anything.
                            if (numRead <= 0) 
                            {
                                break;
                            }
                            output.write(buf, 0, numRead);
                        }
                    }
						conn.disconnect();
                        output.close();
                        is.close();	
				} catch (MalformedURLException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(downLoadFaild);
					return;
				} catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(downLoadFaild);
                    return;
                }finally{
                	if (conn != null) {
                        conn.disconnect();
                    }if (output != null) {
                        try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
                    }if (is != null) {
                        try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
                    }
                 }
				// Reached only when the try block finishes without an early return or a caught
				// exception. It triggers the signature check and the install through mHandler.
				mHandler.sendEmptyMessage(downLoadSuccess);
			}
		
		
	
	
}
