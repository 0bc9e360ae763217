/*
 * Category page response: one ResultBean carrying the sort options, the filter groups and the page
 * of goods. Each filter option pairs a name with an href string. Spec and attribute groups nest
 * their options under a group name, while brands form a flat list. All values are read-only and
 * null until populated, and prices and counts arrive as strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 分类商品列表和筛选菜单
 */
public class CategoryListShowBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * One string per sort mode: default, is_new, sales_sum, comment_count and price.
         */
        private String orderby_default;
        private String orderby_is_new;
        private String orderby_sales_sum;
        private String orderby_comment_count;
        private String orderby_price;
        /**
         * Top-level menu entries carry only a name and an href, with no id.
         */
        private List<FilterMenuBean> filter_menu;
        private List<FilterSpecBean> filter_spec;
        private List<FilterAttrBean> filter_attr;
        private List<FilterBrandBean> filter_brand;
        /**
         * FilterPriceBean declares no fields, so only the number of entries can be read.
         */
        private List<FilterPriceBean> filter_price;
        private List<GoodsListBean> goods_list;

        public String getOrderby_default() {
            return orderby_default;
        }

        public String getOrderby_is_new() {
            return orderby_is_new;
        }

        public String getOrderby_sales_sum() {
            return orderby_sales_sum;
        }

        public String getOrderby_comment_count() {
            return orderby_comment_count;
        }

        public String getOrderby_price() {
            return orderby_price;
        }

        public List<FilterMenuBean> getFilter_menu() {
            return filter_menu;
        }

        public List<FilterSpecBean> getFilter_spec() {
            return filter_spec;
        }

        public List<FilterAttrBean> getFilter_attr() {
            return filter_attr;
        }

        public List<FilterBrandBean> getFilter_brand() {
            return filter_brand;
        }

        public List<FilterPriceBean> getFilter_price() {
            return filter_price;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Menu entry with the same name and href pair as the options but without an id.
         */
        public static class FilterMenuBean {

            private String name;
            private String href;

            public String getName() {
                return name;
            }

            public String getHref() {
                return href;
            }
        }

        /**
         * A named spec group whose options sit in item.
         */
        public static class FilterSpecBean {

            private String name;
            private List<ItemBean> item;

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            /**
             * One option inside a spec group: an int id, a display name and an href.
             */
            public static class ItemBean {

                private int id;
                private String name;
                private String href;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getHref() {
                    return href;
                }
            }
        }

        /**
         * A named attribute group, structured like FilterSpecBean but with its own option type.
         */
        public static class FilterAttrBean {

            private String name;
            private List<ItemBeanX> item;

            public String getName() {
                return name;
            }

            public List<ItemBeanX> getItem() {
                return item;
            }

            /**
             * Same shape as ItemBean but a separate type, so spec options and attribute options
             * cannot be mixed in one typed list.
             */
            public static class ItemBeanX {

                private int id;
                private String name;
                private String href;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getHref() {
                    return href;
                }
            }
        }

        /**
         * Brands are a single level: each entry is itself an option with an id, name and href.
         */
        public static class FilterBrandBean {

            private int id;
            private String name;
            private String href;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHref() {
                return href;
            }
        }

        public static class FilterPriceBean {
        }

        /**
         * One goods card. Every field, including shop_price and sales_sum, is a string that
         * callers must parse before doing arithmetic.
         */
        public static class GoodsListBean {

            private String goods_id;
            private String goods_name;
            private String original_img;
            private String shop_price;
            /**
             * is_integral and exchange_integral arrive as a pair of strings; neither is
             * interpreted here.
             */
            private String is_integral;
            private String exchange_integral;
            private String is_own_shop;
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

            public String getShop_price() {
                return shop_price;
            }

            public String getIs_integral() {
                return is_integral;
            }

            public String getExchange_integral() {
                return exchange_integral;
            }

            public String getIs_own_shop() {
                return is_own_shop;
            }

            public String getSales_sum() {
                return sales_sum;
            }
        }
    }
}
