/*
 * Drives SDK startup in two phases. init, called with the Application, caches it, loads stored
 * config and splash data, selects the server environment, sets up tracking and starts the
 * user-agent and IP lookups before tracking begins. initOnActivity starts a new round: it resets
 * the timeout and update flags, requests permissions, requests or replays the main config,
 * requests splash config, then clears each ad type's update flag and requests its config. If no
 * config was cached, a check 30 s later re-requests any config or splash data still missing.
 */
package com.zy.advert.polymers.polymer.init;

import android.app.Application;
import android.content.Context;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyInitInfoBean;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.splash.SplashConfigManager;
import com.zy.advert.polymers.polymer.track.TrackReporter;

/**
 * 广告init代理模块
 */
public class ZyInitAgent {
    private final String tag="zy_ZyInitAgent_";
    private static final ZyInitAgent INSTANCE=new ZyInitAgent();
    private ZyInitAgent(){
        // Used only by the delayed retry, so a retry's outcome is logged and never reaches the
        // InitCallBack the page passed in.
        callback=new InitCallBack() {
            @Override
            public void onInitSuccess(String msg) {
                LogUtils.d(tag+"retry config init success!");
            }

            @Override
            public void onInitFail(String msg) {
                LogUtils.d(tag+"retry config init fail!");
            }

            @Override//不需要执行
            public void onClosePage(String info) {
            }

            @Override
            public void onShowSplashTime(String info) {
            }
        };
    }
    public static ZyInitAgent getInstance() {
        return INSTANCE;
    }

    //初始化
    public void init(Application application, ZyInitInfoBean initInfoBean) {
        //缓存application
        BaseAgent.cacheApplication(application);

        //加载缓存config
        ConfigManager.getInstance().loadCache(application);
        //config加载缓存开屏数据
        SplashConfigManager.getInstance().init(application);

        //配置服务器环境
        AdUrlConfig.getInstance().setServerType(initInfoBean.getServerType());
        //初始化上报平台
        TrackReporter.getInstance().init(application,initInfoBean);
        //UA初始化
        UserAgentHelper.getInstance().initUserAgent(application);

        //请求IP
        IpHandler.getInstance().requestIp(application);
        //开始上报
        TrackReporter.getInstance().startTracking(application);
    }

    //初始化请求广告信息
    public void initOnActivity(Context context, InitCallBack callBack) {
        // Resetting the timeout and splash update flags first lets this round's permission, config
        // and splash results be reported again.
        LogUtils.d(tag+"initOnActivity");
        //开启新的流程，重置超时状态
        ConfigManager.getInstance().setTimedOut(false);

        //开启新的开屏广流程，重置更新状态
        SplashConfigManager.getInstance().setUpdating(false);

        //申请当前项目所必须的权限
        PermissionHandler.getInstance().applyPermission(context, callBack);

        //获取config
        if (ConfigManager.getInstance().getConfig(context) == null) {
            //请求config
            // Runs only when no config is cached yet. The 30 s retry check is scheduled right
            // after.
            ConfigManager.getInstance().requestConfig(context, callBack, "configTag");
            //是否需要重启config请求流程
            checkConfigInitState();
        } else {
            //已有缓存，响应监听
            ConfigManager.getInstance().handleCacheResult(callBack);
        }

        //请求开屏信息，不受config影响
        SplashConfigManager.getInstance().requestConfig(context);

        //重置条件-更新广告，给一个非更新状态
        BannerConfigManager.getInstance().setUpdating(false);
        // Each flag is cleared before its request; a flag left true by the previous round's fresh
        // load would otherwise make requestConfig return at once.
        IntersConfig.getInstance().setUpdate(false);
        RewardVideoLoader.getInstance().setUpdate(false);
        IntersVideoConfig.getInstance().setUpdate(false);

        BannerConfigManager.getInstance().requestBanner(context);
        // These calls can still be dropped by each loader's requesting flag when an earlier
        // request has not called back yet.
        IntersConfig.getInstance().requestConfig(context);
        RewardVideoLoader.getInstance().load(context);
        IntersVideoConfig.getInstance().requestConfig(context);
    }

    //延时检查，是否需要重启config请求流程
    private InitCallBack callback;
    /**
     * Schedules a single check 30 s later on BaseAgent.HANDLER; it is scheduled only when
     * initOnActivity found no config.
     */
    private void checkConfigInitState() {
        Runnable task=new Runnable() {
            @Override
            public void run() {
                LogUtils.d(tag+"start check config init state");
                // Uses the Application cached by init, and does nothing if none was cached.
                Application application = BaseAgent.getApp();
                //1.get application
                if (application == null) {
                    return;
                }
                //2.get config cache
                if (ConfigManager.getInstance().getConfig(application) == null) {
                    //3.reset config init
                    ConfigManager.getInstance().requestConfig(application, callback, "configTag");
                }
                //4.reset splash config init
                if (SplashConfigManager.getInstance().getCache(application) == null) {
                    // Splash config is checked on its own, whether or not the main config is
                    // present.
                    SplashConfigManager.getInstance().requestConfig(application);
                }
            }
        };
        // 30000 ms, that is 30 s after initOnActivity.
        BaseAgent.HANDLER.postDelayed(task,30000);
    }
}
