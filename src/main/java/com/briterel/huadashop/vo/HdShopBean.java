/*
 * Models the home page reply: a status code, a message, and a result that gathers ads, notice
 * strings, a timed sale block and two goods lists. The goods lists reuse the row types of
 * HdShopCompetitiveBean and HdShopRecommendBean, so a field added to either shows up here too. All
 * nested classes are static, so they can be created without an outer instance.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 商城首页
 */
public class HdShopBean {

    /**
     * This is a primitive int, so it reads 0 when absent rather than null.
     */
    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AdBean> ad;
        private List<String> home_msg;
        private FlashSaleGoodsBean flashSaleGoods;
        /**
         * Shares HdShopCompetitiveBean.ResultBean, so edits to that class change the shape of this
         * list.
         */
        private List<HdShopCompetitiveBean.ResultBean> competitive_product;
        private List<HdShopRecommendBean.ResultBean> high_quality_goods;

        public List<AdBean> getAd() {
            return ad;
        }

        public List<String> getHome_msg() {
            return home_msg;
        }

        public FlashSaleGoodsBean getFlashSaleGoods() {
            return flashSaleGoods;
        }

        public List<HdShopCompetitiveBean.ResultBean> getCompetitive_product() {
            return competitive_product;
        }

        public List<HdShopRecommendBean.ResultBean> getHigh_quality_goods() {
            return high_quality_goods;
        }

        public static class AdBean {

            private String ad_name;
            private String ad_link;
            private String ad_code;

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_link() {
                return ad_link;
            }

            public String getAd_code() {
                return ad_code;
            }
        }

        public static class FlashSaleGoodsBean {

            /**
             * Hour and time difference are both strings, so any numeric use needs them parsed
             * first; either may be null.
             */
            private String current_hour;
            private String time_diff;
            /**
             * Uses the recommend row type, which carries a second price field besides shop_price.
             */
            private List<HdShopRecommendBean.ResultBean> flash_sale_goods;

            public String getCurrent_hour() {
                return current_hour;
            }

            public String getTime_diff() {
                return time_diff;
            }

            public List<HdShopRecommendBean.ResultBean> getFlash_sale_goods() {
                return flash_sale_goods;
            }
        }
    }
}
