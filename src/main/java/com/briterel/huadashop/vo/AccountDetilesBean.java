/*
 * Holds an account change log. The result wraps a list of entries, each with a change time, a
 * description, a signed points change and point totals. AccountDetilesItemRec binds these entries
 * into list rows.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 变更记录的bean
 */

public class AccountDetilesBean {

    public Account_log result;  //变更记录

    public class Account_log{

        /**
         * The list that AccountDetilesItemRec receives and indexes by position.
         */
        public List<Result> account_log;

        @Override
        public String toString() {
            return "Account_log{" +
                    "account_log=" + account_log +
                    '}';
        }
    }

    public class Result{

        public String change_time; //变更时间
        public String desc; //描述
        public int log_id;  //记录id
        public int user_id; //用户id
        /**
         * AccountDetilesItemRec shows this field in the row's time view.
         */
        public String mobile;   //时间
        /**
         * Signed change; the adapter prefixes a plus sign only when it is above zero.
         */
        public int pay_points;  //积分结果
        public String current_points; // 当前积分
        public String wait_points;  //预积分


    }
}
