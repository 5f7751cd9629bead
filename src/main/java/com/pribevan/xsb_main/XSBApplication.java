/*
 * Application subclass that sets up process-wide services, supplies configuration values to its
 * core base class and builds the main tab bar from the home configuration. attachBaseContext
 * installs MultiDex before ApplicationInitializer runs. onCreate reads resource and stored
 * settings in every process, but only the main process registers lifecycle callbacks and runs
 * StartupInitializer. When a splash activity is created, a stored or embedded home configuration
 * is applied first, then network requests for configuration and feature switches are sent, and
 * their results arrive in the methods annotated with request codes 6 and 5. doSomething is a
 * numeric callback hub for work triggered elsewhere, and the lifecycle callbacks keep a
 * started-activity counter and pause the shared player.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.igexin.sdk.PushManager;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.sdk.QbSdk;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.ColorSaturation;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.BindPushClientIdRequest;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.bean.MainFunctionSwitcherResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_main.mainHelper.MainTabHelper;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.pribevan.xsb_news_common.NewsCommonUtils;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.StatisticsConfigProvider;

import java.util.HashMap;
import java.util.concurrent.Executors;

import cn.torvavel.news.analytics.AnalyticsAgent;

public class XSBApplication extends XSBCoreApplication implements Application.ActivityLifecycleCallbacks, StatisticsConfigProvider {
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Integer resource that also picks the default for type: a value of 5 makes the stored type
     * default to 2, any other value makes it default to 1.
     */
    public int news_has_change_api;
    public int type;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so a positive value
     * means some activity is between start and stop. It is counted only in the main process, where
     * the callbacks are registered.
     */
    public int activityCounter;//前后台运行的计数器
    /**
     * When set, it is told to build its tabs once tab_container has been created.
     */
    MainActivity mainActivity;
    String format;
    String net_url_host;
    String net_url_scheme;
    /**
     * Starts at -1; code 1001 sets it to 0 and a feature-switch response overwrites it with the
     * server value.
     */
    public int dynamic_new_message_flag = -1;
    /**
     * Created at most once, from the first non-cached home configuration, on a background thread.
     */
    public MainTabViewGroup tab_container;
    /**
     * Push client id; when still null at bind time it is read from PushManager.
     */
    public String onReceiveClientId;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.setLogEnabled(false);
        // On an emulator the user is warned and the app exits 3000 ms later; the rest of onCreate
        // still runs in the meantime.
        if (EmulatorChecker.isEmulator()) {
            ToastUtils.show(this, "当前运行环境为模拟器,请在真机上运行");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getAppManager().appExit(getInstance());
                }
            }, 3000);
        }
        news_has_change_api = getResources().getInteger(R.integer.news_has_change_api);
        // A stored "NEWS_CHANGE_API_TYPE" wins; with nothing stored and a resource value of 5,
        // type becomes 2.
        type = SPUtil.get().getInt("NEWS_CHANGE_API_TYPE", news_has_change_api == 5 ? 2 : 1);
        format = getString(R.string.url_http);
        net_url_scheme = getString(R.string.net_url_scheme);
        net_url_host = getString(R.string.net_url_host);
        LogUtils.setLogEnabled(false);
        ColorSaturation.init(this);
        // Everything above runs in every process; everything below runs only in the main process.
        if (!AppHelper.isMainProcess(this)) {
            return;
        }

        AppHelper.initMainProcess(this);
        registerActivityLifecycleCallbacks(this);
        StartupInitializer.init(this);
    }


    @Override
    public void doSomething(int code) {
        if (code == 1000) {//在隐私协议之后初始化一些操作
            LogUtils.d("-----------doSomething-----1000-在隐私协议之后初始化一些操作---->");
            UMengToolsInit.initUMengTools(this, false);//判断是否输出debug日志
            // The channel is read once and passed to both channel setup and SDK setup, so they see
            // the same value.
            String channel = getChannel();
            AppHelper.initChannel(this, channel);
            AppHelper.initSdks(this, AppHelper.getInitConfig(this), channel);
            // Option map handed to QbSdk.initTbsSettings; the keys are that library's own
            // settings.
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
        } else if (code == 1001) {
            // Code 1001 clears the flag to 0 and pushes it to the "mine" tab's dot, if the tab bar
            // already exists.
            dynamic_new_message_flag = 0;
            if (tab_container != null) {
                MainTabView mainTabView = tab_container.findViewById(R.id.main_tab_mine);
                if (mainTabView != null) {
                    mainTabView.showPoint(dynamic_new_message_flag);
                }
            }
        } else if (code == AboutUsPresenter.SETTING_UPDATE_TYPE) {
            // The version bean and progress bar are fetched from application tags, and a download
            // starts only when both have the expected types. The bean is wrapped into
            // CheckVersionResponse's type and downloaded against the current activity.
            Object versionBean = getInstance().getTag(R.id.setting_versionBean_id);
            Object pbUpdate = getInstance().getTag(R.id.setting_pb_update_id);
            if (versionBean instanceof AboutUsCheckVersionResponse.VersionBean && pbUpdate instanceof ProgressBar) {
                AboutUsCheckVersionResponse.VersionBean update_verBean = (AboutUsCheckVersionResponse.VersionBean) versionBean;
                ProgressBar progressBar = (ProgressBar) pbUpdate;
                Activity activity = AppManager.getAppManager().currentActivity();
                CheckVersionResponse.VersionBean checkVersionBean = new CheckVersionResponse.VersionBean();
                checkVersionBean.setVerBean(update_verBean);
                MainActivityPresenter.downLoadAPK(activity, checkVersionBean, progressBar);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before classes from secondary dex files load, which is why
        // ApplicationInitializer is called after it.
        MultiDex.install(this);
        ApplicationInitializer.init(this);
    }

    @Override
    public void bindPushCliendId() {
        // The id is fetched from the push SDK only if none has been received; the bind request is
        // sent with request code 0.
        if (onReceiveClientId == null) {
            onReceiveClientId = PushManager.getInstance().getClientid(this);
        }
        CreateTaskFactory.createTask(this, CreateTaskFactory.createService(MainApiService.class)
                .bindPushClientId(new BindPushClientIdRequest(onReceiveClientId)), 0);//绑定推送设备id
    }

    @Override
    public <V> boolean isInterceptResponse(BaseTask baseTask, V v, int resultCode, boolean isSuccess, Object... carry) {
        return AppHelper.isInterceptResponse(baseTask, v, resultCode, isSuccess, carry);
    }

    @Override
    public boolean errorCodeIntercept(String errorMsg, int errorCode) {
        // These three error codes are intercepted here, on top of whatever the base class
        // intercepts.
        return errorCode == 50201 || errorCode == 50101 || errorCode == 50500 || super.errorCodeIntercept(errorMsg, errorCode);
    }

    @Override
    public String getWMAppKey() {
        return "YOUR_WM_APP_KEY";
    }

    @Override
    public String getWMAppUrl() {
        return "https://ta.stats.example/c";
    }

    @Override
    public String getSHWAnalyticsKey() {
        return getResources().getString(R.string.SHWANALYTICS_APPKEY);//自己的分析appkey
    }

    @Override
    public long getWMAppId() {
        return 86;
    }

    @Override
    public String getAccountId() {
        // Returns null when no account is set, otherwise the account's id.
        Account account = getAccount();
        if (account == null) {
            return null;
        } else {
            return account.id;
        }
    }

    @Override
    public void setAccount(Account data) {
        // The analytics agent receives the id before the base class stores the account; a null
        // account is still stored, but the agent is not updated.
        if (data != null) {
            AnalyticsAgent.setAccountId(data.id);
        }
        super.setAccount(data);
    }

    @Override
    public String getBaseUrl() {
        return AppHelper.getBaseUrl(this);
    }

    @Override
    public String getChannel() {
        // Reads the channel packed into the APK, with "Release" as the fallback when none is
        // present.
        return WalleChannelReader.getChannel(this, "Release");
    }

    @Override
    public String getScDebugUrl() {
        return null;
    }

    @Override
    public String getScReleaseUrl() {
        return null;
    }

    @Override
    protected AppUrlTransform getAppUrlTransform() {
        return AppHelper.getAppUrlTransform();
    }

    /**
     * Request code 6 routes to the getHomeConfig* methods and code 5 to
     * getFunctionSwitchersSuccess. When offline, a receiver waits for a connectivity change,
     * retries the call once the network is available and then unregisters itself.
     */
    public void getHomeConfig(MainApiService service) {
        if (NetUtils.isNetworkAvailable(this)) {
            CreateTaskFactory.createTask(this, true, service.getHomeConfig(), 6);//首页内容配置
            CreateTaskFactory.createTask(this, service.getFunctionSwitchers(), 5);
        } else {
            // 无网络时等待网络恢复后再请求
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (NetUtils.isNetworkAvailable(XSBApplication.this)) {
                        getHomeConfig(service);
                        XSBApplication.this.unregisterReceiver(this);
                    }
                }
            }, NewsCommonUtils.getNetworkChangeFilter());
        }
    }

    @MvpNetResult(netRequestCode = 5)
    public void getFunctionSwitchersSuccess(MainFunctionSwitcherResponse response) {
        // A null response or a missing app_feature turns black-and-white mode off rather than
        // leaving it unchanged.
        ColorSaturation.get().setBlackWhiteMode(response != null && response.app_feature != null && response.app_feature.whiteblack);
        if (response != null) {
            dynamic_new_message_flag = response.dynamic_new_message_flag;
        }
        // The limit is stored only when positive, so zero or a negative value keeps the previously
        // stored one.
        if (response != null && response.video_length_limit > 0) {
            SPUtil.get().put("video_length_limit", response.video_length_limit);
        }

        if (tab_container != null && response != null) {
            MainTabView mainTabView = tab_container.findViewById(R.id.main_tab_mine);
            if (mainTabView != null) {
                mainTabView.showPoint(response.dynamic_new_message_flag);
            }
        }
        if (response != null) {
            // The rank-button flag falls back to false when app_feature is missing, and the rank
            // URL is stored as received, possibly null.
            setTag(R.id.news_local_number_hasRankButton, response.app_feature == null ? false : response.app_feature.dfh_rank_switch);
            setTag(R.id.news_local_number_hasRankUrl, response.dfh_rank_url);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 6)
    public void getHomeConfigFail(String errorMsg, int errorCode, boolean isFromCache) {
        // Uses the JSON stored by an earlier cached success. When there is none, the embedded
        // default response is used, and its "data" object is extracted so both sources parse as
        // HomeConfigResponse.
        String homeConfigJson = SPUtil.get().getString("homeConfigJson");
        if (TextUtils.isEmpty(homeConfigJson)) {
            homeConfigJson = "{\"code\":0,\"data\":{\"config_json\":[{\"title_leftImgUrl\":\"\",\"title_bg\":\"https://img.cdn.example/assets/20201110/1604975151740_5fa9fa2fb40eef6f39953b7b.png\",\"title_rightUrl\":\"https://vapp.web.example/webFunction/search\",\"tabType\":0,\"rightNeedLogin\":false,\"urlType\":1,\"title_name\":\"\",\"weatherLocation\":0,\"tabName\":\"新闻\",\"searchType\":-1,\"center\":2,\"title_ImgUrl\":\"https://img.cdn.example/assets/20201110/1604975304127_5fa9fac8b40eef6f39953b7e.png\",\"right\":3,\"textColor\":\"#000000\",\"url\":\"https://vapp.web.example/webChannels/tabs?tenantId=6&name=综合新闻\",\"tabColor_select\":\"#ff2127\",\"title_url\":\"\",\"layout\":1,\"isStatusBarDark\":false,\"title_leftUrl\":\"\",\"tabColor_default\":\"#999999\",\"left\":4,\"title_rightImgUrl\":\"https://img.cdn.example/assets/20201110/1604975193599_5fa9fa59b40eef6f39953b7d.png\",\"weatherAppearanceType\":1,\"tabImg_select\":\"https://img.cdn.example/assets/20201110/1604973399591_5fa9f357b40eef6f39953b70.png\",\"leftNeedLogin\":false,\"centerNeedLogin\":false,\"tabImg_default\":\"https://img.cdn.example/assets/20201110/1604973393629_5fa9f351b40eef6f39953b6f.png\"},{\"title_leftImgUrl\":\"\",\"title_bg\":\"https://img.cdn.example/assets/20201110/1604975783306_5fa9fca7b40eef6f39953b7f.png\",\"title_rightUrl\":\"\",\"tabType\":0,\"rightNeedLogin\":false,\"urlType\":2,\"title_name\":\"\",\"weatherLocation\":0,\"tabName\":\"发布\",\"searchType\":-1,\"center\":2,\"title_ImgUrl\":\"https://img.cdn.example/assets/20201110/1604977940289_5faa0514b40eef6f39953b92.png\",\"right\":5,\"textColor\":\"#000000\",\"url\":\"https://vapp.web.example/webChannels/normal?id=5d2692e3b198503a2bf20203&tenantId=22&name=直播\",\"tabColor_select\":\"#ff2127\",\"title_url\":\"\",\"layout\":1,\"isStatusBarDark\":false,\"title_leftUrl\":\"\",\"tabColor_default\":\"#999999\",\"left\":4,\"title_rightImgUrl\":\"\",\"weatherAppearanceType\":1,\"tabImg_select\":\"https://img.cdn.example/assets/20201110/1604973532234_5fa9f3dcb40eef6f39953b76.png\",\"leftNeedLogin\":false,\"centerNeedLogin\":false,\"tabImg_default\":\"https://img.cdn.example/assets/20201110/1604973525793_5fa9f3d5b40eef6f39953b75.png\"},{\"title_leftImgUrl\":\"\",\"title_bg\":\"https://img.cdn.example/assets/20201110/1604975799512_5fa9fcb7b40eef6f39953b80.png\",\"title_rightUrl\":\"\",\"tabType\":0,\"rightNeedLogin\":false,\"urlType\":9,\"title_name\":\"问政\",\"weatherLocation\":0,\"tabName\":\"问政\",\"searchType\":-1,\"center\":1,\"title_ImgUrl\":\"\",\"right\":5,\"textColor\":\"#fcfafa\",\"url\":\"https://vapp.web.example/advice/dh/wenzheng-wap/?tid=3&gaze_control=00\",\"tabColor_select\":\"#ff2127\",\"title_url\":\"\",\"layout\":1,\"isStatusBarDark\":false,\"title_leftUrl\":\"\",\"tabColor_default\":\"#999999\",\"left\":4,\"title_rightImgUrl\":\"\",\"weatherAppearanceType\":1,\"tabImg_select\":\"https://img.cdn.example/assets/20201110/1604973487561_5fa9f3afb40eef6f39953b72.png\",\"leftNeedLogin\":false,\"centerNeedLogin\":false,\"tabImg_default\":\"https://img.cdn.example/assets/20201110/1604973482626_5fa9f3aab40eef6f39953b71.png\"},{\"title_leftImgUrl\":\"\",\"title_bg\":\"https://img.cdn.example/assets/20201110/1604975834191_5fa9fcdab40eef6f39953b81.png\",\"title_rightUrl\":\"\",\"tabType\":0,\"rightNeedLogin\":false,\"urlType\":6,\"title_name\":\"服务\",\"weatherLocation\":0,\"tabName\":\"服务\",\"searchType\":-1,\"center\":1,\"title_ImgUrl\":\"\",\"right\":5,\"textColor\":\"#f8f7f7\",\"url\":\"https://vapp.web.example/webFunction/service\",\"tabColor_select\":\"#ff2127\",\"title_url\":\"\",\"layout\":1,\"isStatusBarDark\":false,\"title_leftUrl\":\"\",\"tabColor_default\":\"#999999\",\"left\":4,\"title_rightImgUrl\":\"\",\"weatherAppearanceType\":1,\"tabImg_select\":\"https://img.cdn.example/assets/20201110/1604973515233_5fa9f3cbb40eef6f39953b74.png\",\"leftNeedLogin\":false,\"centerNeedLogin\":false,\"tabImg_default\":\"https://img.cdn.example/assets/20201110/1604973510168_5fa9f3c6b40eef6f39953b73.png\"},{\"title_leftImgUrl\":\"\",\"title_bg\":\"\",\"title_rightUrl\":\"\",\"tabType\":0,\"rightNeedLogin\":false,\"urlType\":10,\"title_name\":\"我的\",\"weatherLocation\":0,\"tabName\":\"我的\",\"searchType\":-1,\"center\":1,\"title_ImgUrl\":\"\",\"right\":5,\"textColor\":\"#000000\",\"url\":\"https://vapp.web.example/webFunction/my\",\"tabColor_select\":\"#ff2127\",\"title_url\":\"\",\"layout\":1,\"isStatusBarDark\":true,\"title_leftUrl\":\"\",\"tabColor_default\":\"#999999\",\"left\":4,\"title_rightImgUrl\":\"\",\"weatherAppearanceType\":1,\"tabImg_select\":\"https://img.cdn.example/assets/20201110/1604973557328_5fa9f3f5b40eef6f39953b78.png\",\"leftNeedLogin\":false,\"centerNeedLogin\":false,\"tabImg_default\":\"https://img.cdn.example/assets/20201110/1604973551991_5fa9f3efb40eef6f39953b77.png\"}]}}";
            homeConfigJson = JSONObject.parseObject(homeConfigJson).getString("data");
        }
        // Called from onActivityCreated with isFromCache false, so the stored or default
        // configuration can build the tabs before any network reply arrives.
        getHomeConfigSuccess(JSONObject.parseObject(homeConfigJson, HomeConfigResponse.class), isFromCache);
    }

    @MvpNetResult(netRequestCode = 6)
    public void getHomeConfigSuccess(HomeConfigResponse response, boolean isFromCache) {
        // Responses without config_json are ignored entirely.
        if (response == null || response.config_json == null) {
            return;
        }
        // Only responses flagged as coming from cache are saved to storage. A fresh response is
        // used only to build the tab bar when none exists yet, so later fresh configurations do
        // not rebuild it.
        if (isFromCache) {
            SPUtil.get().put("homeConfigJson", JSONObject.toJSONString(response));
        } else if (tab_container == null) {//保证只生成一次
            // The tab group is created on a new single-thread executor; mainActivity, if present,
            // is then asked to build all tabs.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    tab_container = MainTabHelper.createTabGroup(response);
                    if (mainActivity != null) {
                        mainActivity.initAllTab();
                    }
                }
            });

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each splash creation applies the local configuration first, then requests the live
        // configuration and feature switches.
        if (activity instanceof SplashActivity) {
            getHomeConfigFail(null, 0, false);
            getHomeConfig(CreateTaskFactory.createService(MainApiService.class));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCounter++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The shared player is paused whenever any activity other than NewsDetailVideoActivity
        // pauses, so playback continues only while that activity moves through its own pause.
        if (!(activity instanceof NewsDetailVideoActivity)) {
            NewsCommonUtils.getPlayer().pause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCounter--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
