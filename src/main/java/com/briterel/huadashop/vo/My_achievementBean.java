/*
 * Performance records. The result is a list of orders, each with buyer, order number, amounts,
 * confirmation time, reward type and the names of the buyer and the referrer.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 我的业绩   bean
 */

public class My_achievementBean  {

    /**
     * One element per order.
     */
    public List<Result> result; //结果数据

    @Override
    public String toString() {
        return "My_achievementBean{" +
                "result=" + result +
                '}';
    }

    public class Result{

        public int user_id;
        public int buy_user_id;     //购买用户id
        public String order_sn;     //订单号
        public String order_amount; //订单金额
        /**
         * Kept as a String, so any threshold comparison needs parsing.
         */
        public String money;        //  订单金额小于2500的是商城订单
        public String confirm_time; //确认时间
        /**
         * An int whose values include 1, 21 and 22.
         */
        public int type;        //奖励类型  1为无差异奖   21级奖励  22级奖励
        public String buy_user_name;    //买家的姓名
        public String consume_name;     //推荐人的姓名

        @Override
        public String toString() {
            return "Result{" +
                    "user_id=" + user_id +
                    ", buy_user_id=" + buy_user_id +
                    ", order_sn='" + order_sn + '\'' +
                    ", order_amount='" + order_amount + '\'' +
                    ", money='" + money + '\'' +
                    ", confirm_time='" + confirm_time + '\'' +
                    ", type=" + type +
                    ", buy_user_name='" + buy_user_name + '\'' +
                    ", consume_name='" + consume_name + '\'' +
                    '}';
        }
    }
}
