/*
 * Holds two process-wide flags in static fields behind getters and setters. Both start false and
 * go back to false whenever the process restarts.
 */
package com.briterel.huadashop.constant;

/**
 * 全局状态标记
 */
public class AppConfig {

    /**
     * 个人信息有变动，我的页面需要刷新
     */
    private static boolean isMine = false;
    /**
     * 正在为订单选择收货地址
     */
    private static boolean isAddr = false;

    public static boolean getIsMine() {
        return isMine;
    }

    public static void setIsMine(boolean isMine) {
        AppConfig.isMine = isMine;
    }

    public static boolean getIsAddr() {
        return isAddr;
    }

    public static void setIsAddr(boolean isAddr) {
        AppConfig.isAddr = isAddr;
    }
}
