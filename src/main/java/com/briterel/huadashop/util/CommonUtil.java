/*
 * Phone checks use a full-string regex; masking keeps the first three digits and everything from
 * the eighth digit on.
 */
package com.briterel.huadashop.util;

/**
 * 手机号校验与隐藏
 */
public class CommonUtil {

    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 138****8000
     */
    public static String chargePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Example: 13812345678 becomes 138****5678. A longer string keeps everything from index 7.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
