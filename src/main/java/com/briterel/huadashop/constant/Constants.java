/*
 * Keeps the last known location values as mutable static strings, all empty until something
 * assigns them.
 */
package com.briterel.huadashop.constant;

/**
 * 定位得到的当前位置
 */
public class Constants {

    public static String longitude = "";
    public static String latitude = "";
    public static String address = "";
    public static String province = "";
    public static String city = "";
}
