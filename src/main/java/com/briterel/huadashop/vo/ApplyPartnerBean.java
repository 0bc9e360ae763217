/*
 * Dealer application response: status, message and a result holding the created share id and the
 * amount to pay.
 */
package com.briterel.huadashop.vo;

public class ApplyPartnerBean {
    //申请经销商的bean
    public int status;
    public String msg;
    public Result result;

    public class Result{
        public String share_id; //成功的share_id
        public String amount;   //  金额

    }
}
