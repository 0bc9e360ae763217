/*
 * Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (JsBridge), which no registry serves:
 * a handler's answer to the page's call, handed back to the page's callback.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
