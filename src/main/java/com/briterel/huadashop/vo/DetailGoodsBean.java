/*
 * Goods detail response. A single ResultBean groups the promotion, the goods record, the owning
 * store, the image gallery, coupons, per-spec prices and the selectable spec groups. Every nested
 * bean is read-only with no setters, so anything the source omits stays null. Apart from
 * is_collect, all values are strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 商品详情
 */
public class DetailGoodsBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Promotion data, with prom_type, prom_price and the start and end times kept as strings.
         */
        private ActivityBean activity;
        private GoodsBean goods;
        private StoreBean store;
        /**
         * Gallery entries each carry one image_url.
         */
        private List<GalleryBean> gallery;
        /**
         * CouponListBean declares no fields, so only the number of coupons can be read.
         */
        private List<CouponListBean> couponList;
        /**
         * One entry per priced spec combination, each with its own price and store_count.
         */
        private List<SpecGoodsPriceBean> spec_goods_price;
        /**
         * The spec groups offered for choice, each holding its options under spec_name.
         */
        private List<GoodsSpecListBean> goods_spec_list;

        public ActivityBean getActivity() {
            return activity;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public List<SpecGoodsPriceBean> getSpec_goods_price() {
            return spec_goods_price;
        }

        public List<GoodsSpecListBean> getGoods_spec_list() {
            return goods_spec_list;
        }

        public static class ActivityBean {

            private String prom_type;
            private String prom_price;
            private String prom_start_time;
            private String prom_end_time;

            public String getProm_type() {
                return prom_type;
            }

            public String getProm_price() {
                return prom_price;
            }

            public String getProm_start_time() {
                return prom_start_time;
            }

            public String getProm_end_time() {
                return prom_end_time;
            }
        }

        /**
         * The goods record itself. Prices, stock, sales and integral values are strings, and
         * store_id ties it to the StoreBean beside it.
         */
        public static class GoodsBean {

            private String goods_id;
            private String goods_name;
            private String original_img;
            private String store_id;
            private String store_count;
            private String is_own_shop;
            /**
             * The only int here, unlike the string flags beside it such as is_own_shop and
             * is_integral.
             */
            private int is_collect;
            private String market_price;
            private String shop_price;
            private String is_integral;
            private String exchange_integral;
            /**
             * Field name kept as it stands, since the getter is named from it.
             */
            private String levle;
            private String exchange_integral_money;
            private String point_price;
            private String sales_sum;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_count() {
                return store_count;
            }

            public String getIs_own_shop() {
                return is_own_shop;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getIs_integral() {
                return is_integral;
            }

            public String getExchange_integral() {
                return exchange_integral;
            }

            public String getLevle() {
                return levle;
            }

            public String getExchange_integral_money() {
                return exchange_integral_money;
            }

            public String getPoint_price() {
                return point_price;
            }

            public String getSales_sum() {
                return sales_sum;
            }
        }

        /**
         * Store summary shown with the goods: id, presales, logo, name, collect count and goods
         * count, all strings.
         */
        public static class StoreBean {

            private String store_id;
            private String store_presales;
            private String store_logo;
            private String store_name;
            private String store_collect;
            private String store_goods_num;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_presales() {
                return store_presales;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_collect() {
                return store_collect;
            }

            public String getStore_goods_num() {
                return store_goods_num;
            }
        }

        /**
         * Holds a single image_url per gallery image.
         */
        public static class GalleryBean {

            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class CouponListBean {
        }

        /**
         * One priced spec combination: item_id, key and key_name, plus its own price and
         * store_count.
         */
        public static class SpecGoodsPriceBean {

            private String item_id;
            /**
             * key and key_name are opaque strings here; matching them to chosen spec items is left
             * to callers.
             */
            private String key;
            private String key_name;
            private String price;
            private String store_count;

            public String getItem_id() {
                return item_id;
            }

            public String getKey() {
                return key;
            }

            public String getKey_name() {
                return key_name;
            }

            public String getPrice() {
                return price;
            }

            public String getStore_count() {
                return store_count;
            }
        }

        /**
         * A named spec group; its options are in spec_list.
         */
        public static class GoodsSpecListBean {

            private String spec_name;
            private List<SpecListBean> spec_list;

            public String getSpec_name() {
                return spec_name;
            }

            public List<SpecListBean> getSpec_list() {
                return spec_list;
            }

            /**
             * One selectable option: item_id, the item text and a src string.
             */
            public static class SpecListBean {

                private String item_id;
                private String item;
                private String src;

                public String getItem_id() {
                    return item_id;
                }

                public String getItem() {
                    return item;
                }

                public String getSrc() {
                    return src;
                }
            }
        }
    }
}
