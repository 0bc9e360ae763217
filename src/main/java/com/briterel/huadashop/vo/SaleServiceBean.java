/*
 * Holds a list of after-sale rows. Each row is a lighter form of SaleServicDetailBean's result,
 * with only the id, type, status and goods snapshot. The two classes are separate, so a field
 * added to one does not appear in the other.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 售后列表
 */
public class SaleServiceBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        /**
         * Type and status are strings; compare them with equals, since == only checks identity.
         */
        private String type;
        private String status;
        private String original_img;
        private String goods_name;
        private String goods_price;
        private String spec_key_name;
        /**
         * The count and price are text, so parse them before multiplying for a line total.
         */
        private String goods_num;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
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
    }
}
