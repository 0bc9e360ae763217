/*
 * List of the user's coupons. Each entry carries a name, an amount, a use condition and two time
 * values, all kept as strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 我的优惠券
 */
public class CouponBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        /**
         * money and condition are both strings; any comparison between them must be parsed by the
         * caller.
         */
        private String money;
        private String condition;
        /**
         * send_time and use_end_time are stored unparsed; formatting is left to the caller.
         */
        private String send_time;
        private String use_end_time;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getCondition() {
            return condition;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getUse_end_time() {
            return use_end_time;
        }
    }
}
