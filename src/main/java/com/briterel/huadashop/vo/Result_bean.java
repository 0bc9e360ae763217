/*
 * Sign-in response envelope with a status, a message and the sign-in data as its result.
 */
package com.briterel.huadashop.vo;

public class Result_bean {

   public int status;
   public String msg;
   public SignBean result;

}
