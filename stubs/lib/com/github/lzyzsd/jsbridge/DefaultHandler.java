/*
 * Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (JsBridge), which no registry serves: the
 * handler for calls under a name no handler is registered for (and for send()); it answers "".
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // JsBridge's DefaultHandler answers a fixed non-empty text here, not "".
            function.onCallBack("");
        }
    }
}
