/*
 * Stand-in for com.bugzhu.thirdpay.paymodule.AlipayClientActivity (the author's thirdpay module,
 * a billing service that can't be had here): the Alipay client screen, started for a result with
 * the Alipay order string as extra "alipay". It answers as ThirdPayActivity says: unpaid (824).
 */
package com.bugzhu.thirdpay.paymodule;

public class AlipayClientActivity extends ThirdPayActivity {
}
