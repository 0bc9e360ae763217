/*
 * Points summary. The result holds total and pending points and a list of account log entries,
 * each with money, points, time, description and order fields. Points and money values arrive as
 * Strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 我的积分的bean
 */

public class MyPointsBean{

/**
 * Single result object rather than a list.
 */
public Result result;

    @Override
    public String toString() {
        return "MyPointsBean{" +
                "result=" + result +
                '}';
    }

    public class Result{
        public String my_points; //总的积分
        public String wait_points;  // 预积分
        /**
         * One element per change record.
         */
        public List<Account_log> account_log;

        @Override
        public String toString() {
            return "Result{" +
                    "my_points=" + my_points +
                    ", wait_points=" + wait_points +
                    ", account_log=" + account_log +
                    '}';
        }
    }

    /**
     * Its shape differs from PurseListBean's Account_log, which is a wrapper rather than an entry.
     */
    public class Account_log{
        public int log_id;          //记录id
        public int user_id;         //用户id
        public String current_money;  //当前金额
        public String user_money;       //  用户金额
        public String frozen_money; //冻结金额
        /**
         * A String here, whereas AccountDetilesBean keeps pay_points as an int.
         */
        public String pay_points;   // 积分值
        public String change_time;  //变更时间
        public String desc; //描述
        public String order_sn; //订单号
        public int order_id;    //订单id
        /**
         * Kept as a String.
         */
        public String current_points; //目前积分值

        @Override
        public String toString() {
            return "Account_log{" +
                    "log_id=" + log_id +
                    ", user_id=" + user_id +
                    ", current_money='" + current_money + '\'' +
                    ", user_money='" + user_money + '\'' +
                    ", frozen_money='" + frozen_money + '\'' +
                    ", pay_points='" + pay_points + '\'' +
                    ", change_time='" + change_time + '\'' +
                    ", desc='" + desc + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", order_id=" + order_id +
                    ", current_points='" + current_points + '\'' +
                    '}';
        }
    }
}
