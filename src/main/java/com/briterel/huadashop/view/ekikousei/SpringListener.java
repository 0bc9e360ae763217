package com.briterel.huadashop.view.ekikousei;

/**
 * 监听器，要为Spring添加监听器来进行操作
 */
public interface SpringListener {
    //在Spring状态更新的时候调用，相应变化经常发生在这里。
    void onSpringUpdate(Spring spring);
    //在Spring系统作为action的一个结果第一次触发的时候调用
    void onSpringActivate(Spring spring);
    //当前运动即将结束时调用
    void onSpringEndStateChange(Spring spring);
    //当Spring到达静止状态的时候调用
    void onSpringAtRest(Spring spring);

}
