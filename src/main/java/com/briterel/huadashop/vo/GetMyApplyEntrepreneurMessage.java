/*
 * Response with the current user's entrepreneur application: order number, chosen level, paid
 * amount, gifted coupons, review and payment status, refund state and creation time. Review
 * entries reuse ApplyHolder.check_detail.
 */
package com.briterel.huadashop.vo;

import java.util.List;

public class GetMyApplyEntrepreneurMessage {

    public int status;
    public String msg;
    public Result result;

    @Override
    public String toString() {
        return "GetMyApplyEntrepreneurMessage{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public class Result {
        public int id;
        public String order_sn;
        public int user_id;
        /**
         * Refers to a level by id; the amount actually paid is in money.
         */
        public int relation_id; //  购买的是多少元的等级
        public String money;    //  实际支付金额
        public String gift;     //   赠送的优惠券
        public int status; //状态  0为待审核 1代表审核通过    2 为拒绝  3 为拒绝退款
        public String remark;
        public int pay_status;       //支付情况   0为未支付    1为支付成功
        /**
         * The payment code arrives as a String such as "0", "1" or "2", not an int.
         */
        public String pay_way;       //0.余额  1.支付宝  2.微信
        public int is_refund;     //0正常    1已申请     2退款成功
        public String create_time;//创建时间

        /**
         * Same element type as ApplyHolder's list, so both responses can share one review list
         * display.
         */
        public List<ApplyHolder.check_detail> check_detail;     //拒绝理由
        //和Applyholder 通用

        @Override
        public String toString() {
            // relation_id prints under the label level_id.
            return "Result{" +
                    "id=" + id +
                    ", order_sn='" + order_sn + '\'' +
                    ", user_id=" + user_id +
                    ", level_id=" + relation_id +
                    ", money='" + money + '\'' +
                    ", gift='" + gift + '\'' +
                    ", status=" + status +
                    ", remark='" + remark + '\'' +
                    ", pay_status=" + pay_status +
                    ", pay_way='" + pay_way + '\'' +
                    ", is_refund=" + is_refund +
                    ", create_time='" + create_time + '\'' +
                    ", check_detail=" + check_detail +
                    '}';
        }
    }
}
