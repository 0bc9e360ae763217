/*
 * Holds a list of delivery addresses. Each ResultBean carries an address id, consignee, mobile,
 * province, city and district values with separate _name fields, a twon value, the street address
 * and a default flag, all as strings.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表（ResultBean 也单独作为默认地址解析，并作为 Intent 参数传递）
 */
public class AddressBean {

    /**
     * There is no setter, so the list stays null unless it is filled from outside.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Only this entry class implements Serializable; the outer wrapper does not, so a single entry
     * is what can be passed along.
     */
    public static class ResultBean implements Serializable {

        private String address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String twon;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;
        /**
         * Kept as a string, so a default check compares text rather than a boolean.
         */
        private String is_default;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getTwon() {
            return twon;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
