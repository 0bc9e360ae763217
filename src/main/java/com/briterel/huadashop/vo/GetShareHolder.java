/*
 * Shareholder profile fetched when completing shareholder data. The chain result.shareholder
 * reaches the record, which holds the authorization certificate, contacts, status, rejection
 * reason, review entries, payment and refund state. Every class here is Serializable.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 完善股东资料的时候获取股东信息的
 */

public class GetShareHolder implements Serializable {
    public int status;  //状态码
    public String msg;  //  信息
    /**
     * Two hops to the record: result.shareholder.
     */
    public shareholder1 result;

    /**
     * Non-static inner class, so an enclosing GetShareHolder is needed to create it.
     */
    public class shareholder1 implements Serializable {
        public shareholder2 shareholder; //返回的信息

        @Override
        public String toString() {
            return "shareholder1{" +
                    "shareholder=" + shareholder +
                    '}';
        }
    }

    /**
     * Serializable like its outer class.
     */
    public class shareholder2 implements Serializable {
        public int id;
        public String apply_order_sn;
        public int user_id;
        public String certificate;  //授权书
        public String contact_people;   //  联系人
        public String contact_phone;    //联系人电话
        public String recommend_phone;
        public String remark;
        /**
         * Values run 0 to 3 across the two submission steps, approval and rejection.
         */
        public int status;  //  等于0  为申请完第一步     1  为申请完第二部   2为已通过   3拒绝
        public String reason;   //申请被拒绝的理由
        public String bail_cash;
        /**
         * Element type shared with ApplyHolder, so review entries from both responses can be
         * handled alike.
         */
        public List<ApplyHolder.check_detail> check_detail;     //审核记录
        public int pay_status;
        public String pay_way;
        public int is_refund;
        public String create_time;
        public String empowerment;

        @Override
        public String toString() {
            // Prints every field, including the nested review list.
            return "shareholder2{" +
                    "id=" + id +
                    ", apply_order_sn='" + apply_order_sn + '\'' +
                    ", user_id=" + user_id +
                    ", certificate='" + certificate + '\'' +
                    ", contact_people='" + contact_people + '\'' +
                    ", contact_phone='" + contact_phone + '\'' +
                    ", recommend_phone='" + recommend_phone + '\'' +
                    ", remark='" + remark + '\'' +
                    ", status=" + status +
                    ", reason='" + reason + '\'' +
                    ", bail_cash='" + bail_cash + '\'' +
                    ", check_detail=" + check_detail +
                    ", pay_status=" + pay_status +
                    ", pay_way='" + pay_way + '\'' +
                    ", is_refund=" + is_refund +
                    ", create_time='" + create_time + '\'' +
                    ", empowerment='" + empowerment + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GetShareHolder{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
