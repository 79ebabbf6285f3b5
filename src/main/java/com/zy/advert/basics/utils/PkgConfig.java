/*
 * Build-time constants for the SDK version string and whether this is the overseas build.
 */
package com.zy.advert.basics.utils;

/**
 * 包的一些配置
 */
public class PkgConfig {
    public static final String SDK_VERSION = "10018";
    public static final boolean OVERSEAS = false; //是否是国外SDK
}
