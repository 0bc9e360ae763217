/*
 * Stand-in for com.bugzhu.thirdpay.paymodule.VISAHtmlActivity (the author's thirdpay module, a
 * billing service that can't be had here): the VISA card payment page, started for a result with
 * the bank's HTML form as extra "visa_html" and the order number as "order_sn". It answers as
 * ThirdPayActivity says: unpaid (824).
 */
package com.bugzhu.thirdpay.paymodule;

public class VISAHtmlActivity extends ThirdPayActivity {
}
