/*
 * Merchant records the server has already checked after the first merchant application passes.
 * Each record covers name, industry, region ids and names, address, coordinates, phone, image,
 * tags, status, store level, time, failure message and distance.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 第一条申请商家通过后，获取服务器里面的，已核对的资料
 */

public class GetuplineshopBean {
    public int status;
    public String msg;
    /**
     * A list, even though a single application is expected.
     */
    public List<Result> result;

    @Override
    public String toString() {
        return "GetuplineshopBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public class Result{
        public int shop_id;
        public String shop_name;    //商家名
        /**
         * A numeric id whose display text is in industry_name.
         */
        public int industry;       //行业
        public String shop_desc;    //商家描述
        /**
         * Province, city and district arrive as ids, each matched by a *_name field.
         */
        public int province; //省
        public int city;            //市
        public int district;     //区域
        public String address;      //商家地址
        /**
         * Coordinates are Strings, so they must be parsed before any calculation.
         */
        public String longitude;    //商家经度
        public String latitude;     //商家纬度
        public String location;     //商家其他地址
        public String telephone; //商户电话
        public String consume_per;
        public String shop_img;     //商家缩略图
        /**
         * Tags come as a list of strings.
         */
        public List<String> shop_mark;  //标签**code
        public int status;          //状态
        public int store_id;        //商家等级id
        public String add_time;
        public String apply_message;  //失败时候，申请理由
        public String industry_name;
        public String province_name;
        public String city_name;
        public String district_name;
        /**
         * The distance is an int.
         */
        public int distance;

        @Override
        public String toString() {
            // Prints every field.
            return "Result{" +
                    "shop_id=" + shop_id +
                    ", shop_name='" + shop_name + '\'' +
                    ", industry=" + industry +
                    ", shop_desc='" + shop_desc + '\'' +
                    ", province=" + province +
                    ", city=" + city +
                    ", district=" + district +
                    ", address='" + address + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", location='" + location + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", consume_per='" + consume_per + '\'' +
                    ", shop_img='" + shop_img + '\'' +
                    ", shop_mark=" + shop_mark +
                    ", status=" + status +
                    ", store_id=" + store_id +
                    ", add_time='" + add_time + '\'' +
                    ", apply_message='" + apply_message + '\'' +
                    ", industry_name='" + industry_name + '\'' +
                    ", distance=" + distance +
                    ", province_name='" + province_name + '\'' +
                    ", city_name='" + city_name + '\'' +
                    ", district_name='" + district_name + '\'' +
                    '}';
        }
    }
}
