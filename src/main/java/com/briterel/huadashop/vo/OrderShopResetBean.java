/*
 * Holds the recomputed amounts for an order: payable, points available, deduction, goods fee, post
 * fee and promotion amount. All are strings, and this class applies no logic to them.
 */
package com.briterel.huadashop.vo;

/**
 * 确认订单重新计算的价格
 */
public class OrderShopResetBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Every value is text. To show a difference such as "50.00" minus "5.00", parse each value
         * first, and expect null for any key that is absent.
         */
        private String payables;
        private String availablePoints;
        private String deductible;
        private String goodsFee;
        private String postFee;
        private String order_prom_amount;

        public String getPayables() {
            return payables;
        }

        public String getAvailablePoints() {
            return availablePoints;
        }

        public String getDeductible() {
            return deductible;
        }

        public String getGoodsFee() {
            return goodsFee;
        }

        public String getPostFee() {
            return postFee;
        }

        public String getOrder_prom_amount() {
            return order_prom_amount;
        }
    }
}
