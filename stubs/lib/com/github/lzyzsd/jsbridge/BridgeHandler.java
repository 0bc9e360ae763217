/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (JsBridge), which no registry serves: a
 * Java handler the page's JavaScript calls by name with a string (JSON), answering through function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
