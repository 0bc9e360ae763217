/*
 * Abstract driver shared with BaseSpringSystem. The system links itself in through setSpringSystem
 * from its constructor, then calls start when a spring activates and stop once all springs rest.
 */
package com.briterel.huadashop.view.ekikousei;

/**
 * 驱动 BaseSpringSystem 一步步计算的循环器：start() 后反复调用 mSpringSystem.loop(时间)
 */
public abstract class SpringLooper {

    protected BaseSpringSystem mSpringSystem;

    public void setSpringSystem(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public abstract void start();

    public abstract void stop();
}
