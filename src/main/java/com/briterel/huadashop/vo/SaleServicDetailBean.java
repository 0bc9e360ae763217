/*
 * Models one after-sale case: id, type, status, remark, courier name and waybill, a goods
 * snapshot, a description, a formatted time and a list of image strings. The outer object also
 * carries a message. Every value is a string, so type and status must be compared by value with
 * equals.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 售后详情
 */
public class SaleServicDetailBean {

    private String msg;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String type;
        private String status;
        private String remark;
        /**
         * Shipping name and waybill may be null when absent, so check them before display.
         */
        private String shipping_name;
        private String waybill_number;
        private String original_img;
        private String goods_name;
        private String goods_price;
        private String spec_key_name;
        private String goods_num;
        private String describe;
        /**
         * This is already-formatted time text, and no parsing happens in this class.
         */
        private String addtimeFmt;
        /**
         * Null when absent, so handle both a null list and an empty list.
         */
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getWaybill_number() {
            return waybill_number;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getDescribe() {
            return describe;
        }

        public String getAddtimeFmt() {
            return addtimeFmt;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
