/*
 * Assembles the request parameters into a plain text, signs it with secretKey, and returns the
 * encoded bytes. A fresh random value and the current time make each call's result different.
 */
package com.soltera.smartschool.student.utils.facecheck;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 人脸比对接口的签名：HMAC-SHA1(secretKey, 原文) 与原文拼接后 Base64。
 */
public class Sign {

    /**
     * @param expired 签名有效期（秒）
     */
    public static String appSign(long appId, String secretId, String secretKey, String bucket, int expired)
            throws Exception {
        // Expiry is in seconds since the epoch: now 1000 and expired 60 give e=1060.
        long now = System.currentTimeMillis() / 1000;
        int rdm = Math.abs(new Random().nextInt());
        String plainText = "a=" + appId + "&b=" + bucket + "&k=" + secretId + "&e=" + (now + expired)
                + "&t=" + now + "&r=" + rdm + "&u=0&f=";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        byte[] hmac = mac.doFinal(plainText.getBytes("UTF-8"));
        byte[] plain = plainText.getBytes("UTF-8");
        // The 20-byte HMAC comes first, followed by the plain-text bytes.
        byte[] all = new byte[hmac.length + plain.length];
        System.arraycopy(hmac, 0, all, 0, hmac.length);
        System.arraycopy(plain, 0, all, hmac.length, plain.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }
}
