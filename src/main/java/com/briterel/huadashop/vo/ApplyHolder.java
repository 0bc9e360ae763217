/*
 * Response for a shareholder application. The result is a start_data wrapper, and its start_data
 * field holds the application record (start_data1). That record carries contact, region, referrer,
 * payment and refund fields plus a list of check_detail review entries. check_detail is static and
 * Serializable and is reused as the review entry type by GetMyApplyEntrepreneurMessage,
 * GetShareHolder and JumpAuditMessage.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;
import java.util.List;

public class ApplyHolder {
    public int status;
    public String msg;
    /**
     * Reaching the record takes two hops: result.start_data.
     */
    public start_data result;



    /**
     * Non-static inner class, so each instance is tied to an enclosing ApplyHolder.
     */
    public class start_data1 {
        public int id;
        public String apply_order_sn; //申请订单号
        public int user_id;
        public String contact_people;  // 联系人姓名
        public String contact_phone;   // 联系电话
        /**
         * Province, city and district arrive as numeric ids; the *_name fields carry their display
         * text.
         */
        public int province;        //  省id
        public int city;
        public int district;
        public String recommend_people;    //推荐人
        public String recommend_phone;     //推荐人联系电话
        public String recommend_company;    //推荐公司
        public String remark;   //  申请理由
        public int status;
        public String reason;
        public String bail_cash;
        /**
         * One entry per review step.
         */
        public List<check_detail> check_detail;
        public String province_name;
        public String city_name;
        public String district_name;


        //支付时候用的几个字段
        public int pay_status;  //0 未支付   1 支付
        /**
         * Kept as a String, unlike the int status fields around it.
         */
        public String pay_way;
        public int is_refund;   //0 没退款     1 退款中  2退款成功
        public int apply_type;    //  申请股东类型   1为个人  2为经销商  3为联盟代表


        @Override
        public String toString() {
            // Prints under the label start_data and leaves out province_name, city_name and
            // district_name.
            return "start_data{" +
                    "id=" + id +
                    ", apply_order_sn='" + apply_order_sn + '\'' +
                    ", user_id=" + user_id +
                    ", contact_people='" + contact_people + '\'' +
                    ", contact_phone='" + contact_phone + '\'' +
                    ", province=" + province +
                    ", city=" + city +
                    ", district=" + district +
                    ", recommend_people='" + recommend_people + '\'' +
                    ", recommend_phone='" + recommend_phone + '\'' +
                    ", recommend_company='" + recommend_company + '\'' +
                    ", remark='" + remark + '\'' +
                    ", status=" + status +
                    ", reason='" + reason + '\'' +
                    ", bail_cash='" + bail_cash + '\'' +
                    ", check_detail=" + check_detail +
                    ", pay_status=" + pay_status +
                    ", pay_way='" + pay_way + '\'' +
                    ", is_refund=" + is_refund +
                    ", apply_type=" + apply_type +
                    '}';
        }
    }
    /**
     * Static so callers can build review entries with the constructor without an ApplyHolder
     * instance. It is Serializable so lists of it can travel inside JumpAuditMessage and
     * GetShareHolder.
     */
    public static class check_detail implements Serializable {
        public int status;
        public String reason;
        public String time;

        public check_detail(int status, String reason, String time) {
            this.status = status;
            this.reason = reason;
            this.time = time;
        }

        @Override
        public String toString() {
            return "check_detail{" +
                    "status=" + status +
                    ", reason='" + reason + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }
    /**
     * Wrapper layer matching the response's nested result.start_data shape.
     */
    public class start_data {
        public start_data1 start_data;
        @Override
        public String toString() {
            return "start_data{" +
                    "start_data=" + start_data +
                    '}';
        }
    }





    @Override
    public String toString() {
        return "ApplyHolder{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
