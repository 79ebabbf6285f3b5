/*
 * Which ad server set the host picks through ZyInitInfoBean.setServerType.
 */
package com.zy.advert.basics.extra;

public enum ServerType {
    TEST, DOMESTIC, OVERSEAS
}
