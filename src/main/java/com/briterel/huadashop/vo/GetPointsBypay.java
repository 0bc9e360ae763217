/*
 * Wraps the usable points, received as a String.
 */
package com.briterel.huadashop.vo;

/**
 * 获得可用的信息
 */

public class GetPointsBypay {

    //result里面包含可用积分
    public Result result;
    public class Result{
        public String integral; //可用积分
    }
}
