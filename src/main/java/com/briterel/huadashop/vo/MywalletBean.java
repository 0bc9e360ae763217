/*
 * Serializable wallet balances, namely user money, step money and pending money, all as Strings.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;

/**
 * 我的钱包   bean
 */

public class MywalletBean implements Serializable{

    public Result result;

    public class Result implements Serializable{
        public String user_money;
        public String step_money_user;
        public String wait_money;
    }

}
