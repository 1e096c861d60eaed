/*
 * Builds the numeric campus card payment code and formats it for display. getZhifuma joins
 * descKey, one digit each of pay type and card number, a six-digit HOTP value and the caller's
 * counter. hotp keys HMAC-SHA1 with the user token and hashes the current server time step.
 * setPayCode and hideCode only reformat a built code, and hideCode works on setPayCode's grouped
 * output.
 */
package com.soltera.smartschool.student.utils;

import com.soltera.smartschool.student.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongPayBean;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 一卡通付款码。
 * 付款码（纯数字）= 加密因子 descKey + 支付方式(1位) + 卡序号(1位) + 动态码(6位) + 计数器(2位)。
 * 动态码按 HOTP（HMAC-SHA1，以用户随机密钥 token 为密钥）对 服务器时间/timeStep 计算，
 * 同一 timeStep 内不变；计数器每次生成都变，所以每次刷新付款码都不同。
 */
public class YiKatongUtils {

    /**
     * Seconds per time step when the bean gives none or a non-positive value.
     */
    private static final int DEFAULT_TIME_STEP = 60;

    public static String getZhifuma(YikatongPayBean bean, String counter, PayStyleBean payStyle) {
        int timeStep = bean.timeStep > 0 ? bean.timeStep : DEFAULT_TIME_STEP;
        // Server milliseconds become whole seconds, so with a 60-second step the moving factor
        // changes once a minute, e.g. 125 s / 60 = 2.
        long serverSeconds = TimeManager.getInstance().getServiceTime() / 1000;
        StringBuilder sb = new StringBuilder();
        // % 10 keeps only the last decimal digit of type and eleano; a null descKey adds nothing.
        sb.append(bean.descKey == null ? "" : bean.descKey)
                .append(payStyle.type % 10)
                .append(payStyle.eleano % 10)
                .append(hotp(bean.token, serverSeconds / timeStep))
                .append(counter);
        return sb.toString();
    }

    /** 6 位动态码 */
    static String hotp(String token, long movingFactor) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((token == null ? "" : token).getBytes("UTF-8"), "HmacSHA1"));
            // The moving factor is hashed as its 8-byte big-endian form.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(movingFactor).array());
            // Dynamic truncation: the low 4 bits of the last byte pick an offset from 0 to 15. The
            // four bytes from there form a 31-bit value, and 0x7f clears the top bit so the value
            // is never negative.
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // Keeps the last six decimal digits, zero-padded, so 1234 becomes "001234".
            return String.format("%06d", binary % 1000000);
        } catch (Exception e) {
            // Any checked crypto or encoding failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /** 每 4 位一组，空格隔开 */
    public static String setPayCode(String code) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            // A space goes before every fourth character, so "1234567890" becomes "1234 5678 90".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }

    /** 只显示前 4 位，其余数字显示为 * */
    public static String hideCode(String code) {
        StringBuilder sb = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Spaces are copied and not counted, so the grouped form "1234 5678 90" becomes "1234
            // **** **".
            if (c == ' ') {
                sb.append(c);
            } else {
                sb.append(digits < 4 ? c : '*');
                digits++;
            }
        }
        return sb.toString();
    }
}
