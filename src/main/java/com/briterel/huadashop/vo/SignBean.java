/*
 * Sign-in data: the count of signed days, the list of signed dates, current points and today's
 * sign-in flag.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 签到的bean
 */

public class SignBean {

    public int total_sign_date;
    public List<String> sign_date;
    public String my_integral;
    public int is_sign; //是否签到

    @Override
    public String toString() {
        // total_sign_date is an int but prints inside quotes.
        return "SignBean{" +
                "total_sign_date='" + total_sign_date + '\'' +
                ", sign_date=" + sign_date +
                ", my_integral='" + my_integral + '\'' +
                ", is_sign=" + is_sign +
                '}';
    }
}
