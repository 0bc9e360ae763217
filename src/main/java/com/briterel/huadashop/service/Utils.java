/*
 * Holds coordinate-type string constants for bd09ll, bd09 and gcj02, plus a static array of five
 * ascending float weights.
 */
package com.briterel.huadashop.service;

/**
 * 坐标类型等常量
 */
public class Utils {
    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_GCJ02 = "gcj02";

    public static float[] EARTH_WEIGHT = new float[]{0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
