/*
 * Personal merchant application response, whose result carries the store application id, the
 * amount and the payment status.
 */
package com.briterel.huadashop.vo;

/**
 * 申请个人商家的Bean
 */

public class ApplyPersonBussiness {
    public int status;
    public String msg;
    public Result result;

    public class Result{
        public String apply_store_id;
        public String amount;
        public int pay_status;  //  支付状态
    }
}
