/*
 * Makes the MD5 hex signs that SplashConfigManager turns into sign keys and decryption keys.
 */
package com.zy.advert.polymers.polymer.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具
 */
public class Signer {

    /**
     * Lowercase hex MD5 of the UTF-8 text, always 32 chars.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns a byte such as -1 into 255 so it prints "ff", and %02x pads 10 to
                // "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
