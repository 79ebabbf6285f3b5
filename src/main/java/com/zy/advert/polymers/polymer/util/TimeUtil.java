/*
 * Formats the current clock time as a year-month-day string through AppUtils.
 */
package com.zy.advert.polymers.polymer.util;

import com.zy.advert.basics.utils.AppUtils;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * Today in local time, e.g. "2024-05-31".
     */
    public static String getCurrentDate() {
        return AppUtils.getDate2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
