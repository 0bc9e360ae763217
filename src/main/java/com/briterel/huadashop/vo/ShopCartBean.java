/*
 * Models the cart reply. Result holds a total price and a list of stores, and each store holds its
 * own cart lines, so a screen can show stores as groups with their goods beneath them. Every
 * amount, count and flag arrives as a string and must be parsed by the caller before any
 * arithmetic or comparison. There are no setters, so the data stays as parsed.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 购物车
 */
public class ShopCartBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private TotalPriceBean total_price;
        private List<StoreListBean> storeList;

        public TotalPriceBean getTotal_price() {
            return total_price;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public static class TotalPriceBean {

            /**
             * The total comes as formatted text (the tests expect values such as 705.90 with two
             * decimals), not as a number.
             */
            private String total_fee;

            public String getTotal_fee() {
                return total_fee;
            }
        }

        public static class StoreListBean {

            private int store_id;
            private String store_name;
            /**
             * Goods lines of this store only; a store header and its lines arrive together, not as
             * one flat list.
             */
            private List<CartListBean> cartList;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public List<CartListBean> getCartList() {
                return cartList;
            }

            public static class CartListBean {

                private String id;
                private String goods_id;
                private String goods_name;
                private String original_img;
                private String market_price;
                private String member_goods_price;
                /**
                 * Quantity is text, so compare it only after parsing: as strings, "10" sorts
                 * before "9".
                 */
                private String goods_num;
                private String spec_key_name;
                /**
                 * Selection flag as text; the checkout test sets it to 0 on the server record to
                 * keep a line out of an order.
                 */
                private String selected;
                /**
                 * Stock on hand, as text, kept apart from the ordered quantity in goods_num.
                 */
                private String store_count;

                public String getId() {
                    return id;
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

                public String getMarket_price() {
                    return market_price;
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

                public String getSelected() {
                    return selected;
                }

                public String getStore_count() {
                    return store_count;
                }
            }
        }
    }
}
