/*
 * Models a list of orders. Each order carries ids, the store, status texts, times, amounts and a
 * list of its goods rows. The goods row repeats order_id and is_integral at its own level, so a
 * row can be read without its parent order. Most values are strings; the two is_integral fields
 * are ints and read 0 when absent.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 我的订单
 */
public class OrderBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * order_id and order_sn are separate strings, and nothing in this class ties one to the
         * other.
         */
        private String order_id;
        private String order_sn;
        private String store_name;
        private String order_status_detail;
        private String add_time;
        /**
         * This is a primitive int, so a missing key yields 0, not null.
         */
        private int is_integral;
        private String integral_money;
        private String order_amount;
        /**
         * Three separate status strings. This class computes no combined state, so callers must
         * read them together and compare each with equals, since == only checks identity.
         */
        private String order_status;
        private String pay_status;
        private String shipping_status;
        /**
         * Can be null when absent, so guard before iterating.
         */
        private List<OrderGoodsBean> order_goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getOrder_status_detail() {
            return order_status_detail;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getIs_integral() {
            return is_integral;
        }

        public String getIntegral_money() {
            return integral_money;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {

            private String order_id;
            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String goods_price;
            /**
             * Each row has two prices, both text. A line total such as "9.90" times a goods_num of
             * "2" needs both values parsed first.
             */
            private String member_goods_price;
            private String goods_num;
            private String spec_key_name;
            private int is_integral;
            /**
             * A text status on each goods row, independent of the order-level status fields.
             */
            private String return_goods_status;

            public String getOrder_id() {
                return order_id;
            }

            public String getRec_id() {
                return rec_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMember_goods_price() {
                return member_goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public int getIs_integral() {
                return is_integral;
            }

            public String getReturn_goods_status() {
                return return_goods_status;
            }
        }
    }
}
