/*
 * Stand-in for com.youth.banner.BannerConfig (banner), which no registry serves: the style and
 * indicator-gravity constants the app passes to Banner.
 */
package com.youth.banner;

public class BannerConfig {

    /** setBannerStyle: a row of dots, one per picture. */
    public static final int CIRCLE_INDICATOR = 1;

    /** setIndicatorGravity: dots centred at the bottom. */
    public static final int CENTER = 6;
}
