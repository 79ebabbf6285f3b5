/*
 * Process-wide singleton holding a lazily created map from a unity app key to its cached sub id.
 * Lookups return null until cecheUnitySubKey stores an entry, and storing the same key again
 * overwrites the old value.
 */
package com.zy.advert.basics.utils;

import java.util.HashMap;

public class ZyAdUtil {
    /**
     * Eager instance, created when the class is loaded.
     */
    private static final ZyAdUtil instance = new ZyAdUtil();
    private HashMap<String, String> unitySubKeys;

    public static ZyAdUtil getInstance() {
        return instance;
    }

    private ZyAdUtil() {
    }

    //缓存unity 需要的子id
    public void cecheUnitySubKey(String key, String value) {
        if (unitySubKeys == null) {
            unitySubKeys = new HashMap<>(2);
        }
        unitySubKeys.put(key, value);
    }

    public String getUnitySubKey(String unityAppKey) {
        if (unitySubKeys != null && unitySubKeys.containsKey(unityAppKey)) {
            return unitySubKeys.get(unityAppKey);
        }
        return null;
    }
}
