/*
 * Models one order's detail reply: consignee and address parts, a series of timestamps, a status
 * description and code, logistics text, a breakdown of amounts, and the list of goods rows. Every
 * amount is a string, and this class computes no totals. Goods rows add store, return id and
 * return price to the fields the order list row carries.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String order_sn;
        private String consignee;
        private String mobile;
        /**
         * The address comes as four region parts plus a street string. Nothing here joins them, so
         * a caller that wants one line must concatenate them, and any part may be null.
         */
        private String provinceName;
        private String cityName;
        private String districtName;
        private String townName;
        private String address;
        private String add_time;
        /**
         * Time fields are strings, so ordering or reformatting them needs parsing, and any of them
         * may be null when absent.
         */
        private String pay_time;
        private String shipping_time;
        private String confirm_time;
        private String end_time;
        /**
         * Status arrives as both text and a code string. Compare the code with equals rather than
         * ==, since == only checks identity.
         */
        private String order_status_desc;
        private String order_status_code;
        /**
         * Kept as text with no unit stated here; parse it before using it as a number.
         */
        private String down_time;
        private String logistics;
        /**
         * The amount breakdown is all strings. To combine figures such as "100.00" and "10.00",
         * each must be parsed first, and this class adds nothing up.
         */
        private String goods_price;
        private String shipping_price;
        private String coupon_price;
        private String integral_money;
        private String order_prom_amount;
        private String all_give_integral;
        private String order_amount;
        /**
         * Rows of type OrderDetailBean.ResultBean.GoodsListBean. This is a different class from
         * the top-level GoodsListBean in the same package, even though they share a simple name.
         */
        private List<GoodsListBean> goods_list;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getTownName() {
            return townName;
        }

        public String getAddress() {
            return address;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getOrder_status_desc() {
            return order_status_desc;
        }

        public String getOrder_status_code() {
            return order_status_code;
        }

        public String getDown_time() {
            return down_time;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getIntegral_money() {
            return integral_money;
        }

        public String getOrder_prom_amount() {
            return order_prom_amount;
        }

        public String getAll_give_integral() {
            return all_give_integral;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {

            private String rec_id;
            private String order_id;
            private String store_id;
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String goods_num;
            private String goods_price;
            private String member_goods_price;
            private String spec_key_name;
            /**
             * This is a primitive int, so a missing key reads 0.
             */
            private int is_integral;
            private String return_goods_status;
            /**
             * Return fields sit on each goods row, so one order can hold rows with different
             * return states. All three are strings and may be null.
             */
            private String return_goods_id;
            private String return_goods_price;

            public String getRec_id() {
                return rec_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getStore_id() {
                return store_id;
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

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getMember_goods_price() {
                return member_goods_price;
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

            public String getReturn_goods_id() {
                return return_goods_id;
            }

            public String getReturn_goods_price() {
                return return_goods_price;
            }
        }
    }
}
