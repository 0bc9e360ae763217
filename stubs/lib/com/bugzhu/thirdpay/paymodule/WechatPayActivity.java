/*
 * Stand-in for com.bugzhu.thirdpay.paymodule.WechatPayActivity (the author's thirdpay module, a
 * billing service that can't be had here): the WeChat pay screen, started for a result with the
 * WeChat order (Wechat) as extra "wechat". It answers as ThirdPayActivity says: unpaid (824).
 */
package com.bugzhu.thirdpay.paymodule;

public class WechatPayActivity extends ThirdPayActivity {
}
