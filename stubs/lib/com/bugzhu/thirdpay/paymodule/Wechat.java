/*
 * Stand-in for com.bugzhu.thirdpay.paymodule.Wechat (the author's thirdpay module), which is not
 * in the tree: the WeChat pay order the server signed, handed to WechatPayActivity as extra
 * "wechat".
 */
package com.bugzhu.thirdpay.paymodule;

import java.io.Serializable;

public class Wechat implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
