/*
 * Requests the runtime permissions through the DomesticAgent plugin on the main thread, posting to
 * BaseAgent.HANDLER when called from another thread. Nothing happens unless the "domesticUtil"
 * agent is registered, and no dialog is shown when every permission is already granted. requesting
 * is true while the dialog is open. When the dialog closes, its callback either shows the splash
 * or closes the page, and first marks ConfigManager timed out so paths that check isTimedOut do
 * not report again.
 */
package com.zy.advert.polymers.polymer.init;

import android.content.Context;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.listener.CallBack;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.ads.SplashAdManager;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.container.AgentRegistry;
import com.zy.domestic.DomesticAgent;

/**
 * 权限申请
 */
public class PermissionHandler {
    private final String tag = "zy_ZyPermission_";
    private static final PermissionHandler INSTANCE=new PermissionHandler();
    private PermissionHandler(){
    }
    public static PermissionHandler getInstance() {
        return INSTANCE;
    }

    private boolean requesting;
    public boolean isRequesting() {
        return requesting;
    }

    void applyPermission(final Context context, final InitCallBack initCallBack) {
        //1.重置申请状态
        requesting=false;
        boolean mainThread= AppUtils.isMainThread();
        //主线程直接申请
        if (mainThread){
            LogUtils.d(tag+"apply permission -1");
            requestPermissions(context,initCallBack);
            return;
        }

        //非主线程切到主线程申请
        Runnable task=new Runnable() {
            @Override
            public void run() {
                LogUtils.d(tag+"apply permission 0");
                requestPermissions(context,initCallBack);
            }
        };
        BaseAgent.HANDLER.post(task);
    }

    private void requestPermissions(final Context context, InitCallBack initCallBack) {
        //1.插件loaded
        if (!AgentRegistry.isOtherAgent("domesticUtil")) {
            return;
        }

        //2.获取申请之前的权限
        boolean hasAllPermissions = DomesticAgent.checkPermission(context, null);
        if (hasAllPermissions) {
            requesting=false;
            LogUtils.d(tag+"has all permission");
            return;
        }

        //3.有待申请项权限
        CallBack permissionCallBack=new CallBack() {
            @Override
            public void callback() {
                requesting=false;
                // If the splash is already on screen, the close of the dialog reports nothing.
                if (SplashAdManager.getInstance().isSplashShown()) {
                    LogUtils.d(tag+"正在展示开屏");
                    return;
                }

                // A timed-out ConfigManager means the page's result was already reported, so
                // reporting again would duplicate it.
                if (ConfigManager.getInstance().isTimedOut()) {
                    LogUtils.d(tag+"关闭权限框：配置已经回调过了，不需要再回调！");
                    return;
                }

                // Showing the splash needs both a splash model and a current activity; otherwise
                // the page is closed. Without user splash info the page is closed even when a
                // model exists.
                if (SplashAdManager.getInstance().ensureModel() && BaseAgent.getCurrentActivity() != null) {
                    if (initCallBack != null) {
                        if (ZyInitInfo.getInstance().getSplashInfo() == null) {
                            ConfigManager.getInstance().setTimedOut(true);
                            String info="关闭权限框，有开屏广告，但是用户没初始化开屏信息，关闭开屏页";
                            initCallBack.onClosePage(info);
                        } else {
                            ConfigManager.getInstance().setTimedOut(true);
                            String info="关闭权限框的时候展示开屏";
                            initCallBack.onShowSplashTime(info);
                        }
                    }
                } else {
                    // The timeout flag is set only when initCallBack is non-null. With a null
                    // callback nothing is reported or marked.
                    if (initCallBack != null) {
                        String info="关闭权限框的时候没有开屏广告，关闭开屏页";
                        ConfigManager.getInstance().setTimedOut(true);
                        initCallBack.onClosePage(info);
                    }
                }
            }
        };
        // Set only after the early returns, just before the plugin shows the dialog.
        requesting=true;
        LogUtils.d(tag+"apply permission");
        //4.使用plugin请求Permissions
        DomesticAgent.applyPermission(permissionCallBack);
    }
}
