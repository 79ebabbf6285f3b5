/*
 * Assembles the parameter maps sent with init, user and ad requests: each is a shared base of
 * appKey, source, channel and sdkv, plus call-specific fields and a "sign" entry. Each signature
 * is Signer.sign over channel, one per-request value and appKey, in that order. The base map,
 * device model and signatures are computed lazily and cached in fields of the single instance.
 * Nothing here resets them, so values read from ZyInitInfo and Constant are fixed at their first
 * use.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zy.advert.basics.extra.ZyInitInfo;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.PkgConfig;
import com.zy.advert.polymers.polymer.util.DeviceModel;
import com.zy.advert.polymers.polymer.util.MacUtils;
import com.zy.advert.polymers.polymer.util.NetworkUtil;
import com.zy.advert.polymers.polymer.util.Signer;

import java.util.HashMap;

/**
 * @describe 请求参数适配
 */

public class RequestParams {

    private static final RequestParams instance = new RequestParams();
    private HashMap<String, Object> baseParams;
    private String deviceModel;
    private String imeiSign;
    private String modelSign;

    private String bannerSign;
    private String interstitialSign;
    private String rewardedSign;
    private String fullscreenSign;

    private RequestParams() {
    }

    public static RequestParams getInstance() {
        return instance;
    }

    /**
     * Example result: the four base entries plus model and sign, where sign = Signer.sign(channel
     * + model + appKey).
     */
    public HashMap<String, Object> buildInitParams() {
        HashMap<String, Object> params = new HashMap<>(6);
        // putAll copies the base entries into a new map, so adding fields here never modifies the
        // cached base map.
        params.putAll(getBaseParams());
        params.put("model", getDeviceModel());
        params.put("sign", getModelSign());
        return params;
    }

    public HashMap<String, Object> buildUserParams(Context context, String ipAddress) {
        HashMap<String, Object> params = new HashMap<>(11);
        params.putAll(getBaseParams());
        params.put("ipAddress", ipAddress);
        // network is 0 on Wi-Fi and 1 for any other state.
        params.put("network", NetworkUtil.isWifi(context) ? 0 : 1);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        // Writes the device id into the global Constant.USER_ID. getImeiSign reads that field, so
        // this assignment must come before the sign on the first call; later calls reuse the
        // cached sign even if the id changes.
        Constant.USER_ID = AppUtils.getDeviceId(context);
        params.put("imei", Constant.USER_ID);
        params.put("model", getDeviceModel());
        params.put("mac", MacUtils.getMacAddress(context));

        params.put("sign", getImeiSign());
        return params;
    }

    /**
     * adType is used as given for both the field and the sign; only the four types known to
     * getCachedAdSign are cached, so for example "banner" is signed once and an unknown type is
     * signed on every call.
     */
    public HashMap<String, Object> buildAdParams(String adType) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.putAll(getBaseParams());
        params.put("adType", adType);
        params.put("sign", getAdSign(adType));
        return params;
    }


    /**
     * Built once from ZyInitInfo, so the app key and channel must already be cached there, as
     * SDKAgent.initOnApplication does, before the first request.
     */
    private HashMap<String, Object> getBaseParams() {
        if (baseParams != null) {
            return baseParams;
        }
        baseParams = new HashMap<>(4);
        baseParams.put("appKey", ZyInitInfo.getInstance().getAppKey());
        baseParams.put("source", 1);
        baseParams.put("channel", ZyInitInfo.getInstance().getChannel());
        baseParams.put("sdkv", PkgConfig.SDK_VERSION);
        return baseParams;
    }

    public String getDeviceModel() {
        // The emptiness check means a model lookup that returned null or "" is retried on the next
        // call.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = DeviceModel.getModel();
        }
        return deviceModel;
    }

    private String getImeiSign() {
        if (TextUtils.isEmpty(imeiSign)) {
            imeiSign = Signer.sign(ZyInitInfo.getInstance().getChannel() + Constant.USER_ID + ZyInitInfo.getInstance().getAppKey());
        }
        return imeiSign;
    }

    private String getModelSign() {
        if (TextUtils.isEmpty(modelSign)) {
            modelSign = Signer.sign(ZyInitInfo.getInstance().getChannel() + getDeviceModel() + ZyInitInfo.getInstance().getAppKey());
        }
        return modelSign;
    }

    // Signs per ad type are computed once and cached.
    private String getAdSign(String adType) {
        String sign = getCachedAdSign(adType);
        if (TextUtils.isEmpty(sign)) {
            sign = Signer.sign(ZyInitInfo.getInstance().getChannel() + adType + ZyInitInfo.getInstance().getAppKey());
            cacheAdSign(adType, sign);
        }
        return sign;
    }

    private String getCachedAdSign(String adType) {
        // Keys must be exactly "banner", "interstitial", "rewarded_video" or "fullscreen_video";
        // anything else yields null and so forces a fresh sign.
        switch (adType) {
            case "banner":
                return bannerSign;
            case "interstitial":
                return interstitialSign;
            case "rewarded_video":
                return rewardedSign;
            case "fullscreen_video":
                return fullscreenSign;
            default:
        }
        return null;
    }

    private void cacheAdSign(String adType, String sign) {
        switch (adType) {
            case "banner":
                bannerSign = sign;
                break;
            case "interstitial":
                interstitialSign = sign;
                break;
            case "rewarded_video":
                rewardedSign = sign;
                break;
            case "fullscreen_video":
                fullscreenSign = sign;
                break;
            default:
        }
    }

}
