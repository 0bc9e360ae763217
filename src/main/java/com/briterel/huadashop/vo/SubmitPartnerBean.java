/*
 * Describes an order as serializable objects. result holds the order's identifiers, amounts,
 * points, coupon and invoice fields, and nests shop, user and coupon-list objects. Every class
 * here implements Serializable. Because the nested classes are non-static inner classes, each
 * carries a hidden reference to its enclosing SubmitPartnerBean, which Java serialization writes
 * out with it, so the outer class must stay Serializable. toString walks Result and the coupon
 * list, while Shop_info and User_info print in the default Object form.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;
import java.util.List;

public class SubmitPartnerBean implements Serializable{

    /**
     * null until assigned, in which case toString prints result=null.
     */
    public Result result;

    @Override
    public String toString() {
        return "SubmitPartnerBean{" +
                "result=" + result +
                '}';
    }

    /**
     * UplineOrderBean also uses this class as its list element type, so changing these fields
     * changes both shapes.
     */
    public class Result implements Serializable{

        /**
         * Only id and user_id are numeric. Every amount below, from amount to order_amount, is
         * text, and no relation between them is computed here.
         */
        public int id;
        public int user_id;
        public String order_sn;
        public String shop_id;
        public String mobile;
        public String amount;
        public String use_integral;
        public String integral_money;
        /**
         * Declared String here, while Coupon.coupon_id is an int, so comparing the two needs a
         * conversion.
         */
        public String coupon_id;
        public String coupon_price;
        public String order_amount;
        public String order_type;
        public String integral;
        public String invoice_type;
        public String invoice_name;
        public String certificate;
        public String pay_status;
        public String remark;
        public Shop_info shop_info;
        public User_info user_info;
        /**
         * The coupons themselves sit one level deeper, at result.coupon_list.coupon_list, because
         * the wrapper's list field reuses the same name.
         */
        public Coupon_list coupon_list;

        @Override
        public String toString() {
            return "Result{" +
                    "id=" + id +
                    ", user_id=" + user_id +
                    ", order_sn='" + order_sn + '\'' +
                    ", shop_id='" + shop_id + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", amount='" + amount + '\'' +
                    ", use_integral='" + use_integral + '\'' +
                    ", integral_money='" + integral_money + '\'' +
                    ", coupon_id='" + coupon_id + '\'' +
                    ", coupon_price='" + coupon_price + '\'' +
                    ", order_amount='" + order_amount + '\'' +
                    ", order_type='" + order_type + '\'' +
                    ", integral='" + integral + '\'' +
                    ", invoice_type='" + invoice_type + '\'' +
                    ", invoice_name='" + invoice_name + '\'' +
                    ", certificate='" + certificate + '\'' +
                    ", pay_status='" + pay_status + '\'' +
                    ", remark='" + remark + '\'' +
                    ", shop_info=" + shop_info +
                    ", user_info=" + user_info +
                    ", coupon_list=" + coupon_list +
                    '}';
        }
    }
    /**
     * No toString is defined, so Result.toString shows this object as class name and hash code.
     */
    public class Shop_info implements Serializable{

        public String shop_id;
        public String shop_name;
        public String shop_img;
        public String shop_desc;
        public String telephone;
        public String address;
    }

    public class User_info implements Serializable{

        public String mobile;
        public String nickname;
        public String pay_points;
        public String point_convert_money;
    }

    /**
     * coupon_num is stored separately from the list, and nothing here ties it to
     * coupon_list.size().
     */
    public class Coupon_list implements Serializable{

        public int coupon_num;
        public List<Coupon> coupon_list;

        @Override
        public String toString() {
            return "Coupon_list{" +
                    "coupon_num=" + coupon_num +
                    ", coupon_list=" + coupon_list +
                    '}';
        }
    }

    /**
     * coupon_money and condition are text, so any check of an order total against condition
     * requires parsing both.
     */
    public class Coupon implements Serializable{

        public int coupon_id;
        public String name;
        public String coupon_money;
        public String coupon_type;
        public String condition;
        public String coupon_type_name;

        @Override
        public String toString() {
            return "Coupon{" +
                    "coupon_id=" + coupon_id +
                    ", name='" + name + '\'' +
                    ", coupon_money='" + coupon_money + '\'' +
                    ", coupon_type='" + coupon_type + '\'' +
                    ", condition='" + condition + '\'' +
                    ", coupon_type_name='" + coupon_type_name + '\'' +
                    '}';
        }
    }
}
