/*
 * Turns an encrypted configuration payload back into text; SplashConfigManager calls it with an
 * MD5 sign as the key.
 */
package com.zy.advert.polymers.polymer.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置解密
 */
public class Decryptor {

    /**
     * data is Base64 of AES/ECB/PKCS5Padding ciphertext; the AES key is the UTF-8 bytes of key (a
     * 32-char sign, so AES-256). A wrong key or broken data throws.
     */
    public static String decrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Base64.DEFAULT accepts line breaks inside data, and doFinal removes the padding before
        // the bytes become UTF-8 text.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
