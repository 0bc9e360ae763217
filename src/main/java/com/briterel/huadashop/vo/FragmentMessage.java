/*
 * Immutable message carrying one int type, set once in the constructor and read back through
 * getType.
 */
package com.briterel.huadashop.vo;

/**
 * EventBus 消息：首页通知切换后的碎片（34 为新人专享）
 */
public class FragmentMessage {

    private int type;

    public FragmentMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
