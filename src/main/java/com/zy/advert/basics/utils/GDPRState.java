package com.zy.advert.basics.utils;

/**
 * Consent state; the SDK starts with UNINT (not yet asked).
 */
public enum GDPRState {
    UNINT
}
