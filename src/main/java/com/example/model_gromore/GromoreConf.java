/*
 * Holds the ad-unit ids as static strings read through SPUtils once, when the class first loads,
 * with placeholders used for missing keys. The fields are public and not final, so values saved
 * later take effect only if reassigned.
 */
package com.example.model_gromore;

import com.blankj.utilcode.util.SPUtils;

public class GromoreConf {
    public static String groMoreAppId = SPUtils.getInstance().getString("groMoreAppId", "YOUR_GROMORE_APP_ID");
    public static String groMoreKaiPing = SPUtils.getInstance().getString("groMoreKaiPing", "YOUR_SPLASH_CODE_ID");
    public static String groMoreBanner = SPUtils.getInstance().getString("groMoreBanner", "YOUR_BANNER_CODE_ID");
    public static String groMoreJiLi = SPUtils.getInstance().getString("groMoreJiLi", "YOUR_REWARD_CODE_ID");
    public static String groMoreChaPing = SPUtils.getInstance().getString("groMoreChaPing", "YOUR_INTERSTITIAL_CODE_ID");
}
