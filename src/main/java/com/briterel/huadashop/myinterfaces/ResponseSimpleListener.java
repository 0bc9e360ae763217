/*
 * Callback with two outcomes; HttpActionImpl routes expired-login responses to onFailure for it.
 */
package com.briterel.huadashop.myinterfaces;

/**
 * 请求回调（无需登录的接口）
 */
public interface ResponseSimpleListener {

    void onSuccess(String result);

    void onFailure(String strMsg);
}
