/*
 * Callback for parsed server replies: the success body, a login required, or a failure message.
 */
package com.briterel.huadashop.myinterfaces;

/**
 * 请求回调（需要登录的接口），登录失效时回调onLogin
 */
public interface ResponseLoginListener {

    void onSuccess(String result);

    void onLogin(String result);

    void onFailure(String strMsg);
}
