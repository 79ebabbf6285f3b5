/*
 * Single-method hook with no arguments and no result, so a lambda can implement it.
 */
package com.zy.advert.basics.listener;

public interface CallBack {
    void callback();
}
