/*
 * Carries a physical shop's name and map position from a reply's result. Latitude and longitude
 * arrive as strings and must be parsed before any map or distance use.
 */
package com.briterel.huadashop.vo;

/**
 * 线下店铺详情
 */
public class ShopH5Bean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String shop_name;
        private String latitude;
        private String longitude;

        public String getShop_name() {
            return shop_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
