/*
 * Static string, number and format helpers; the phone methods delegate to CommonUtil.
 */
package com.briterel.huadashop.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具
 */
public class SomeUtil {

    public static boolean isStrNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobileNum(String mobile) {
        return CommonUtil.checkPhone(mobile);
    }

    public static boolean isNumeric(String str) {
        // Digits only: empty, signed and decimal strings are rejected.
        return str != null && str.matches("\\d+");
    }

    /**
     * 只允许中英文、数字、空格和常用标点
     */
    public static boolean isValidTagAndAlias(String str) {
        return str != null && str.matches("^[\\u4e00-\\u9fa5A-Za-z0-9 _\\-,.，。#()（）]*$");
    }

    public static String getMD5ofStr(String str) {
        try {
            // Hashes the UTF-8 bytes. Each byte becomes two lowercase hex digits, giving 32
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns an empty string instead of throwing; a null str ends up here
            // too.
            return "";
        }
    }

    public static int convertToDp(Context context, int dp) {
        // Returns pixels for a dp value, rounded by adding 0.5 before truncating. Example: dp 10
        // at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static double get2PointDouble(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below that, rounds to 2.67.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String get2PointDoubleString(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String get2PointDoubleString(String value) {
        if (isStrNull(value)) {
            return "0.00";
        }
        // Non-numeric text throws NumberFormatException; only null or empty input returns the
        // default.
        return get2PointDoubleString(Double.parseDouble(value));
    }

    public static String setPicListToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // Joins with commas and no trailing separator; an empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 秒级时间戳转时间字符串
     */
    public static String stampToDate(String stamp, String pattern) {
        if (!isNumeric(stamp)) {
            return "";
        }
        // Input is in seconds; multiplying by 1000 gives the milliseconds Date expects. Negative
        // or non-digit input returns "".
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(stamp) * 1000));
    }

    public static String dataToString(String[] data) {
        StringBuilder sb = new StringBuilder();
        for (String s : data) {
            // Concatenates without separators and skips null entries.
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public static String anonymousMoble(String mobile) {
        return CommonUtil.chargePhone(mobile);
    }
}
