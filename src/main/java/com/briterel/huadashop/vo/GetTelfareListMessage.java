/*
 * Welfare coupon list response. Each entry holds an id, a face value, a coupon price and a remark,
 * and toString prints them all.
 */
package com.briterel.huadashop.vo;

import java.util.List;

public class GetTelfareListMessage {
    //获取我的福利
    public int status;
    public String msg;
    public List<Result> result;

    @Override
    public String toString() {
        return "GetTelfareListMessage{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public class Result{
        public int id;
        /**
         * The face value is an int, while coupon_price is a String.
         */
        public int face_val;
        public String coupon_price;
        public String remark;

        @Override
        public String toString() {
            return "Result{" +
                    "id=" + id +
                    ", face_val=" + face_val +
                    ", coupon_price='" + coupon_price + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
