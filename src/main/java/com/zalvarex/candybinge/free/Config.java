/*
 * Holds the keys, channel, debug flag and server region that App copies into the ad SDK init bean.
 * It also holds two mutable process-wide statics: page, which is null until set, and level, which
 * starts at 0.
 */
package com.zalvarex.candybinge.free;

import com.zy.advert.basics.extra.ServerType;

/*配置文件
 *
 * */
public class Config {
    public static String page;
    public static int level = 0;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final int CHANNEL = 50002;
    public static final String DATA_EYE_KEY = "";
    public static final String DATA_EYE_CHANNEL_ID = "";
    public static final String UM_KEY = "YOUR_UM_APP_KEY";
    public static final String UM_MSG_KEY = "";
    public static final String FLY_KEY = "";
    public static final boolean DEBUG = false;
    public static final ServerType SERVER_TYPE = ServerType.DOMESTIC;

}
