/*
 * Lists the entrepreneur packages on offer. Each entry has an id, a price string and a remark, and
 * toString prints the envelope together with every entry.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 创客的bean
 */

public class EntrepreneurBean {

    public int status;
    public String msg;
    /**
     * A list, one element per package; it is null if absent from the response.
     */
    public List<EntrepreneurBean_1> result;

    @Override
    public String toString() {
        return "EntrepreneurBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public class EntrepreneurBean_1 {
        public int id;
        /**
         * Kept as a String, so any arithmetic needs parsing first.
         */
        public String money;    //购买创客时候的金额
        public String remark;   //  备注

        @Override
        public String toString() {
            return "EntrepreneurBean_1{" +
                    "id=" + id +
                    ", money='" + money + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
