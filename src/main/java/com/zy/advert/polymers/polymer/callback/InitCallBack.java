/*
 * Reports the result of ad setup and tells the launch screen whether to close or to show a splash.
 */
package com.zy.advert.polymers.polymer.callback;

/**
 * 初始化回调：配置结果与开屏页的去留
 */
public interface InitCallBack {

    void onInitSuccess(String msg);

    void onInitFail(String msg);

    /**
     * 关闭开屏页
     */
    void onClosePage(String info);

    /**
     * 可以展示开屏广告
     */
    void onShowSplashTime(String info);
}
