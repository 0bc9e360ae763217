/*
 * Wallet change history. The result wraps a list of entries, each with balances, points,
 * description, time and order number, all as Strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

public class PurseListBean {

    /**
     * The entries are reached through result.account_log.
     */
    public Account_log result;
    public class Account_log{
        public List<Result> account_log;
    }
    public class Result{
        public String log_id;  //明细id
        public String current_money; //当前余额
        public String user_money;    //用户余额
        /**
         * A signed value held as a String, so it may carry a minus sign.
         */
        public String pay_points;   //-500    数值
        public String current_points; //积分值
        public String desc;             //描述
        public String change_time;      //变更时间
        public String order_sn;         //订单号

    }
}
