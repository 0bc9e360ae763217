/*
 * Holds a message and an untyped Object result that callers must check and cast. Nested ResultBean
 * classes in other beans shadow this name inside their outer classes.
 */
package com.briterel.huadashop.vo;

/**
 * 只带提示和 result 的返回（result 为订单号、支付宝串或 VISA 页面）
 */
public class ResultBean {

    private String msg;
    private Object result;

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}
