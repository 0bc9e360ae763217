/*
 * Merchant category list. Each entry has an id, a name, a deposit and a sort key, and toString
 * prints the envelope with every entry.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 获取申请商家类型的bean
 */

public class GetStoreKinds {
    public int status;
    public String msg;
    /**
     * One element per category.
     */
    public List<GetStoreKinds_1> result;

    @Override
    public String toString() {
        return "GetStoreKinds{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Static with a constructor that sets only sc_id, so it can be built outside a response; the
     * other fields keep their defaults, null or 0.
     */
    public static class GetStoreKinds_1 {
        public int sc_id;   //商家类型id
        public String sc_name;  //  商家类型名
        /**
         * The deposit is a whole-number int, not a decimal string.
         */
        public int sc_bail; //  商家类型押金
        public int sc_sort; //分类排序

         public GetStoreKinds_1(int sc_id) {
            this.sc_id = sc_id;
        }

        @Override
        public String toString() {
            return "GetStoreKinds_1{" +
                    "sc_id=" + sc_id +
                    ", sc_name='" + sc_name + '\'' +
                    ", sc_bail=" + sc_bail +
                    ", sc_sort=" + sc_sort +
                    '}';
        }
    }
}
