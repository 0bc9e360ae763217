/*
 * Empty shell with one empty static nested class and no fields.
 */
package com.briterel.huadashop.vo;

/**
 * 登录返回（LoginActivity 只声明了字段，登录结果按 JSONObject 读取）
 */
public class LoginBean {

    public static class ResultBean {
    }
}
