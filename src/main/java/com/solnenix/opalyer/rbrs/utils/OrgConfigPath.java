/*
 * Process-wide static endpoint URLs, null until set at runtime, plus the channel id that PayOrder
 * and GaPlay pass to SplashModel. Only channelId starts with a value.
 */
package com.solnenix.opalyer.rbrs.utils;

public class OrgConfigPath {
    public static String orgBaseUrl;
    public static String pathGenerate;
    public static String pathGetCode;
    public static String pathGetUserATs;
    public static String pathNotify;
    public static String pathQueryOrder;
    public static String PayCallback;
    public static String channelId = "739209";
}
