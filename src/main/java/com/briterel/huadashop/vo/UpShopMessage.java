/*
 * Holds a shop-update response: a status and msg plus a Result with the shop's id, name,
 * coordinates, phone, address and region names. toString prints the nested Result through its own
 * toString, giving the whole response on one line.
 */
package com.briterel.huadashop.vo;

public class UpShopMessage {

    public int status;
    public String msg;
    /**
     * A non-static inner class, so it needs an enclosing UpShopMessage. When result is unset it
     * prints as result=null.
     */
    public Result result;

    @Override
    public String toString() {
        return "UpShopMessage{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public class Result {

        public int shop_id;
        public String shop_name;
        /**
         * Coordinates are kept as text and must be parsed before any distance or map use.
         */
        public String longitude;
        public String latitude;
        public String telephone;
        public String address;
        public String province_name;
        public String city_name;
        public String district_name;

        @Override
        public String toString() {
            return "Result{" +
                    "shop_id=" + shop_id +
                    ", shop_name='" + shop_name + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", address='" + address + '\'' +
                    ", province_name='" + province_name + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", district_name='" + district_name + '\'' +
                    '}';
        }
    }
}
