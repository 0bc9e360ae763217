/*
 * Callbacks to open or close the details page, optionally animated.
 */
package com.briterel.huadashop.myinterfaces;

/**
 * 商品详情上下页切换
 */
public interface SlideDetailsLayoutListener {

    void openDetails(boolean smooth);

    void closeDetails(boolean smooth);
}
