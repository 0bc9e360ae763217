/*
 * Empty shell holding only an empty static nested class, with no fields.
 */
package com.briterel.huadashop.vo;

/**
 * 我的信息
 */
public class MineInfoBean {

    public static class ResultBean {
    }
}
