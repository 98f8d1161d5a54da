/*
 * Application class that installs MultiDex before anything else, then in onCreate sets up
 * analytics, opens a greenDAO database, initialises the Qiyu customer-service SDK and starts the
 * Alibaba trade SDK asynchronously. It holds app-wide state for other components: the database
 * session, a WebView reference, and a static WeChat response object.
 */
package com.branobex.shangchengpintaixiaomi.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.mob.MobApplication;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.branobex.shangchengpintaixiaomi.activity.MainActivity;
import com.branobex.shangchengpintaixiaomi.commonclass.UILImageLoader;
import com.branobex.shangchengpintaixiaomi.model.DaoMaster;
import com.branobex.shangchengpintaixiaomi.model.DaoSession;

import org.greenrobot.greendao.database.Database;

public class BaseApp extends MobApplication {
    private DaoSession daoSession;
    private WebView mWebView;
    /**
     * Static, so it is shared across the whole process; it stays null until setBaseResp is called.
     */
    static BaseResp resp;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, in attachBaseContext, loads the secondary dex files before onCreate
        // runs or any class inside them is touched.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, 1, "");
        // Turns off the Umeng SDK's automatic activity-duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        //创建数据库
        DaoMaster.DevOpenHelper devOpenHelper=new DaoMaster.DevOpenHelper(this,"historySearch-db");
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema version upgrade, so
        // stored search history is lost then.
        Database db =devOpenHelper.getWritableDb();
        // One session is created here and shared through getDaoSession, so the database is opened
        // once per process.
        daoSession =new DaoMaster(db).newSession();

        //七鱼客服系统
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), new UILImageLoader());
        //阿里电商核心SDK异步初始化
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {}

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
    private YSFOptions options(){
        YSFOptions options=new YSFOptions();
        //配置状态栏消息提醒
        StatusBarNotificationConfig statusBarNotificationConfig =new StatusBarNotificationConfig();
        // Tapping a Qiyu status-bar notification opens MainActivity.
        statusBarNotificationConfig.notificationEntrance= MainActivity.class;
        options.statusBarNotificationConfig=statusBarNotificationConfig;
        return options;
    }
    /**
     * Only holds the reference; nothing here creates or releases the WebView.
     */
    public void setWebViewView(WebView webView){
        this.mWebView=webView;
    }
    public WebView getWebView(){
        return mWebView;
    }
    public DaoSession getDaoSession(){
        return  daoSession;
    }
    public static void setBaseResp(BaseResp mResp){
        resp=mResp;
    }
    public static BaseResp getBaseResp(){
        return resp;
    }
}
