/*
 * Models the confirmation reply for a points order: points and quantity, one address, one goods
 * entry and the shipping choices. It borrows the shipping row type from OrderShopBean, so the two
 * replies share that shape and its Serializable behavior.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 积分商品确认订单
 */
public class OrderShopIntegralBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Points and quantity are strings, so getting a number from either needs parsing first.
         */
        private String goods_points;
        private String goods_num;
        /**
         * This address has a single address string, whereas OrderShopBean's address holds
         * total_address. The two types are separate and cannot be swapped.
         */
        private AddressListBean address_list;
        private GoodsBean goods;
        /**
         * May be null when absent; guard before building a list of choices.
         */
        private List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> shippingList;

        public String getGoods_points() {
            return goods_points;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public AddressListBean getAddress_list() {
            return address_list;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> getShippingList() {
            return shippingList;
        }

        public static class AddressListBean {

            private String address_id;
            private String consignee;
            private String mobile;
            private String address;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class GoodsBean {

            private String goods_name;
            private String original_img;
            /**
             * The points price is text; parse it before any arithmetic.
             */
            private String exchange_integral;
            private String spec_key_name;

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getExchange_integral() {
                return exchange_integral;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }
        }
    }
}
