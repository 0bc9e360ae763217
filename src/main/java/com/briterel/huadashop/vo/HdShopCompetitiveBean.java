/*
 * Holds the list of featured goods rows. Its ResultBean is also the element type of HdShopBean's
 * competitive_product list, so both replies must share this shape.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 首页精品
 */
public class HdShopCompetitiveBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String goods_id;
        private String goods_name;
        private String original_img;
        /**
         * Kept as text; parse it before comparing prices.
         */
        private String shop_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
