/*
 * Merchant order records after settling in. Each entry has a time, order ids, a nickname, the
 * total paid, the staff share, a review time and a user id, all as Strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 入驻后的记录bean
 */

public class Shop_inRecordeBean {

    /**
     * One element per order.
     */
    public List<Result> result;

    public class Result{
        public String add_time; //订单时间
        public String order_id; //订单id
        public String order_sn; //订单号
        public String nickname; //用户名字
        public String order_amount; //总支付
        public String employee_amount; //  给店员的钱
        public String check_time;   //审核时间
        public String user_id;



    }

}
