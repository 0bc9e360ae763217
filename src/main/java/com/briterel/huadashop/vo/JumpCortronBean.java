/*
 * Immutable message with a single int type, fixed by the constructor and read back through
 * getType.
 */
package com.briterel.huadashop.vo;

/**
 * EventBus 消息：type 1 为支付后通知申请页面刷新
 */
public class JumpCortronBean {

    private int type;

    public JumpCortronBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
