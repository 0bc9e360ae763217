/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (JsBridge), which no registry serves: a
 * WebView through which the page's JavaScript calls the Java handlers registered by name:
 *   WebViewJavascriptBridge.callHandler(name, data, function (answer) { ... });
 *   WebViewJavascriptBridge.send(data, callback);   // to the default handler
 * The page's object (injected when a page finishes loading, see BridgeWebViewClient) passes each
 * call to the Java object added under JS_INTERFACE, which runs the handler on the main thread and
 * hands its answer back to the page's callback with evaluateJavascript.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * In this stub the Java side can't call the page; JsBridge's BridgeWebView also has callHandler
 * and send for calls from Java to JavaScript.
 */
public class BridgeWebView extends WebView {

    /** The name of the Java object the page's calls arrive at. */
    public static final String JS_INTERFACE = "jsbridge";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(callback){id='cb_'+(++seq);callbacks[id]=callback;}"
            + JS_INTERFACE + ".callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "send:function(data,callback){this.callHandler('',data,callback);},"
            + "_answer:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /** The object the page calls: callHandler(handlerName, data, callbackId). */
    public class JsInterface {

        /** Runs the handler named (the default one for an unknown name) with data on the main
         *  thread; its answer goes to the page's callback callbackId ("" for none). */
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    (handler != null ? handler : defaultHandler).handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }
    }
}
