/*
 * Carries the applicant's main identity, the identity used to apply and a short description from
 * one fragment to the next in the shareholder application flow.
 */
package com.briterel.huadashop.vo;

/**
 * 申请股东时候的信息跟随碎片传递bean
 */

public class ApplyMeaage {
    public int maintype;    //  主身份
    public int type;        //  是以哪个身份申请哪个级别股东的
    public String msg;      //  申请简介

    /**
     * All three values are set once here.
     */
    public ApplyMeaage(int maintype, int type, String msg) {
        this.maintype = maintype;
        this.type = type;
        this.msg = msg;
    }
}
