/*
 * Shareholder application response, whose result holds the created start id and the amount.
 */
package com.briterel.huadashop.vo;

public class ApplyholderBackMessage {
    public int status;
    public String msg;
    public Result result;

    public class Result{
        public String start_id;
        public String amount;   //  金额

    }
}
