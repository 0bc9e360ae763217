/*
 * Models a store's profile reply: name, images, phone, counts, a fan flag and a list of slide
 * entries, each with a name, an image and a link. The counts are strings while is_fans is an int,
 * so the two kinds need different handling when shown or compared.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 店铺信息
 */
public class MallInfoBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String store_name;
        private String store_logo;
        private String store_banner;
        private String store_phone;
        /**
         * These count fields are text, so a value like "12" must be parsed before incrementing or
         * summing.
         */
        private String store_collect;
        private String coupon_count;
        private String goods_num;
        private String new_goods_num;
        /**
         * This is a primitive int, so it reads 0 when absent and is never null.
         */
        private int is_fans;
        /**
         * May be null when absent, so check it before handing it to a list consumer.
         */
        private List<Slide_imgBean> slide_img;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getStore_banner() {
            return store_banner;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_collect() {
            return store_collect;
        }

        public String getCoupon_count() {
            return coupon_count;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getNew_goods_num() {
            return new_goods_num;
        }

        public int getIs_fans() {
            return is_fans;
        }

        public List<Slide_imgBean> getSlide_img() {
            return slide_img;
        }

        public static class Slide_imgBean {

            private String ad_name;
            private String ad_img;
            private String ad_url;

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_img() {
                return ad_img;
            }

            public String getAd_url() {
                return ad_url;
            }
        }
    }
}
