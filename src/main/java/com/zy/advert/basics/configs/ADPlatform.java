/*
 * Holds the string identifiers used for ad platforms and groups them into domestic and overseas
 * lists.
 */
package com.zy.advert.basics.configs;

public class ADPlatform {

    public static final String UNITY = "unity";
    public static final String SIGMOB = "sigmob";
    public static final String TTAD = "toutiao";
    public static final String GDT = "gdt";
    public static final String ADMOB = "admob";
    public static final String VUNGLE = "vungle";

    public static final String FB = "facebook";
    public static final String IRON = "ironsource";




    //国内广告平台
    public static final String[] DOMESTIC_PLATFORM = {GDT, TTAD, SIGMOB,};

    /**
     * TTAD belongs to both groups, and FB is in neither list.
     */
    public static final String[] OVERSEAS_PLATFORM = {UNITY, TTAD, VUNGLE, IRON, ADMOB};

}
