package com.zalvarex.candybinge.free.Ad;

import org.robolectric.shadows.ShadowLog;

import java.util.regex.Pattern;

/**
 * Reads the SDK's debug log (LogUtils, on with LogUtils.setState(true)), where each model logs
 * its events as "platform_adType_onEvent".
 */
final class AdLogs {

    private AdLogs() {
    }

    /**
     * Whether a line holds the text as a whole name ("onAdLoad" does not match "onAdLoadFail").
     */
    static boolean logged(String text) {
        Pattern pattern = Pattern.compile(Pattern.quote(text) + "(?![A-Za-z])");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zy_")) {
            if (pattern.matcher(item.msg).find()) {
                return true;
            }
        }
        return false;
    }
}
