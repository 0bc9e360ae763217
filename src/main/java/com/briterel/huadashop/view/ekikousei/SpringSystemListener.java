/*
 * Callbacks that receive the spring system just before and just after an integration step.
 */
package com.briterel.huadashop.view.ekikousei;

/**
 * 类似SpringListener，用来监听 BaseSpringSystem 的事件
 */
public interface SpringSystemListener {
    void onBeforeIntegrate(BaseSpringSystem springSystem);
    void onAfterIntegrate(BaseSpringSystem springSystem);
}
