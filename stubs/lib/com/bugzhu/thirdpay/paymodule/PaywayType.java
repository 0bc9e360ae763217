/*
 * Stand-in for com.bugzhu.thirdpay.paymodule.PaywayType (the author's thirdpay module), which is
 * not in the tree: the ways to pay, with the number the server knows them by and their label.
 */
package com.bugzhu.thirdpay.paymodule;

public enum PaywayType {

    WECHAT_PAY(1, "微信支付"),
    ALI_PAY(2, "支付宝支付"),
    BALANCE_PAY(3, "余额支付"),
    VISA_PAY(4, "VISA支付");

    private final int type;
    private final String desc;

    PaywayType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
