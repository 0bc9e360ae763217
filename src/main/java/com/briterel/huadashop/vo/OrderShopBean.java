/*
 * Models the order confirmation reply: a total, one address, the user's balance and a list of
 * stores, each with its cart rows, shipping choices and coupons. Only the shipping and coupon rows
 * implement Serializable, so they can be written with Java serialization on their own while the
 * other classes cannot. OrderShopIntegralBean reuses ShippingListBean, so a change to it affects
 * both replies.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单
 */
public class OrderShopBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The total fee is a single string at result level, separate from each store's
         * cart_total_money.
         */
        private TotalPriceBean totalPrice;
        /**
         * Despite its name, this holds one address object, not a list.
         */
        private AddressListBean addressList;
        /**
         * Only the balance is kept, as a string.
         */
        private UserInfoBean userInfo;
        private List<StoreListBean> storeList;

        public TotalPriceBean getTotalPrice() {
            return totalPrice;
        }

        public AddressListBean getAddressList() {
            return addressList;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public static class TotalPriceBean {

            private String total_fee;

            public String getTotal_fee() {
                return total_fee;
            }
        }

        public static class AddressListBean {

            private String address_id;
            private String consignee;
            private String mobile;
            private String total_address;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTotal_address() {
                return total_address;
            }
        }

        public static class UserInfoBean {

            private String user_money;

            public String getUser_money() {
                return user_money;
            }
        }

        public static class StoreListBean {

            /**
             * The store id is an int, unlike most ids here. A missing value reads 0, and comparing
             * it with string ids needs a conversion.
             */
            private int store_id;
            private String store_name;
            /**
             * Count and money per store are strings, so summing stores with counts like "2" and
             * "3" needs parsing first.
             */
            private String cart_total_num;
            private String cart_total_money;
            /**
             * Each of these per-store lists may be null when absent; check before iterating.
             */
            private List<CartListBean> cartList;
            private List<ShippingListBean> shippingList;
            private List<CouponBean> coupon;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getCart_total_num() {
                return cart_total_num;
            }

            public String getCart_total_money() {
                return cart_total_money;
            }

            public List<CartListBean> getCartList() {
                return cartList;
            }

            public List<ShippingListBean> getShippingList() {
                return shippingList;
            }

            public List<CouponBean> getCoupon() {
                return coupon;
            }

            public static class CartListBean {

                private String goods_id;
                private String goods_name;
                private String original_img;
                private String member_goods_price;
                private String goods_num;
                private String spec_key_name;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getOriginal_img() {
                    return original_img;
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
            }

            /**
             * Serializable requires every field to be serializable too. All three fields are
             * String, so adding a field of a non-serializable type would make writing this object
             * fail.
             */
            public static class ShippingListBean implements Serializable {

                private String shipping_code;
                private String name;
                /**
                 * Freight is text; parse it before adding it to any total.
                 */
                private String freight;

                public String getShipping_code() {
                    return shipping_code;
                }

                public String getName() {
                    return name;
                }

                public String getFreight() {
                    return freight;
                }
            }

            /**
             * The same Serializable rule as ShippingListBean applies: any new field must be
             * serializable.
             */
            public static class CouponBean implements Serializable {

                private String id;
                private String name;
                private String type;
                private String status;
                private String money;
                /**
                 * Money and condition are strings, so numeric comparison needs parsing; in string
                 * order "100" sorts before "99".
                 */
                private String condition;
                private String use_end_time;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getStatus() {
                    return status;
                }

                public String getMoney() {
                    return money;
                }

                public String getCondition() {
                    return condition;
                }

                public String getUse_end_time() {
                    return use_end_time;
                }
            }
        }
    }
}
