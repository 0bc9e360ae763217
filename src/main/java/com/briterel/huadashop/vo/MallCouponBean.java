/*
 * Models a store's coupon reply nested three deep: result, then coupon, then coupon_list. Reaching
 * a coupon means walking every level, and each level may be null. Each coupon row keeps its id,
 * name, amounts and expiry as strings, plus one int flag.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 店铺优惠券
 */
public class MallCouponBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private List<CouponListBean> coupon_list;

            public List<CouponListBean> getCoupon_list() {
                return coupon_list;
            }

            public static class CouponListBean {

                private String coupon_id;
                private String name;
                /**
                 * Amount and condition are both strings, so compare them only after parsing them
                 * to numbers.
                 */
                private String coupon_money;
                private String condition;
                private String expire_time;
                /**
                 * This is a primitive int, so a missing value reads as 0 rather than null.
                 */
                private int is_get_coupon;

                public String getCoupon_id() {
                    return coupon_id;
                }

                public String getName() {
                    return name;
                }

                public String getCoupon_money() {
                    return coupon_money;
                }

                public String getCondition() {
                    return condition;
                }

                public String getExpire_time() {
                    return expire_time;
                }

                public int getIs_get_coupon() {
                    return is_get_coupon;
                }
            }
        }
    }
}
