/*
 * Process-wide constants and mutable static state shared across the SDK: fixed cache keys,
 * response and play-mode codes, and flags for config loading, GDPR, region, splash and startup
 * tracking that other classes set and read. AppUtils.getPCode fills pCode lazily from the cache
 * key P_CODE_KEY.
 */
package com.zy.advert.basics.utils;

import com.zy.advert.basics.models.ADBaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class Constant {
    public static final int AUTO_PLAY_VIDEO = 1;//默认值 自动播放视频
    public static final int MANUAL_PLAY_VIDEO = 2;//点击播放
    public static final String CONFIG_KEY = "configKey";
    public final static String P_CODE_KEY = "pCodeKey";
    public final static String GDPR_STATE_KEY = "gdprShowKey";
    public static final String RESPOND_OK_CODE = "200";
    public static GDPRState gdprState = GDPRState.UNINT;//默认值
    public static boolean isEuropeanUnion = false;//是否是欧盟欧盟用户
    public static boolean isDomestic = false;//是否是国内
    public static long startAppTime;
    public static long startSplashTime;
    public static boolean configInitIng;//拉取配置中
    public static boolean configInitState;//config拉取状态
    public static boolean isInitAdPlatform;//是否执行过初始化
    public static boolean trackLaunchState = false;//启动打点失败的情况 第二次执行需要
    public static boolean showPermission = false;//是否显示过权限处理页面
    public static boolean showIngSplash = false;//是否显示过splash广告
    /**
     * Null or empty means not loaded yet. AppUtils.getPCode then reads it from Cache.
     */
    public static String pCode;
    public static String ip;//客户端所属的内网ip地址
    public static String USER_ID;//唯一用户id
    public static String facebookTestDeviceId;//Facebook 测试DeviceId
    public static String adMobTestDeviceId;//AdMob 测试DeviceId
    /**
     * Maps a string key to a list of ad models. It stays null until something assigns it.
     */
    public static HashMap<String, ArrayList<ADBaseModel>> unityPlacementIdList;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
}
