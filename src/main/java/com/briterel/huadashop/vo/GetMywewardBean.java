/*
 * Reward summary. Its single result holds cumulative, pending, withdrawable, in-progress and
 * completed withdrawal amounts plus the count of directly referred friends, with every field
 * received as a String.
 */
package com.briterel.huadashop.vo;

/**
 * 获取我的奖励的bean
 */

public class GetMywewardBean {
    public Result result;

    @Override
    public String toString() {
        return "GetMywewardBean{" +
                "result=" + result +
                '}';
    }

    public class Result {
        public String total_reward;             //累计收益
        public String wait_reward;              //待结算
        public String enable_reward;            //可提现
        public String withdraw_in;//提现中
        public String withdraw_success; //提现成功
        /**
         * The count arrives as a String.
         */
        public String friend_emplpoy;       //  直接好友加盟人数
        public String withdraw_money;

        @Override
        public String toString() {
            // Prints five of the seven fields, leaving out withdraw_success and withdraw_money.
            return "Result{" +
                    "total_reward='" + total_reward + '\'' +
                    ", wait_reward='" + wait_reward + '\'' +
                    ", enable_reward='" + enable_reward + '\'' +
                    ", withdraw_in='" + withdraw_in + '\'' +
                    ", friend_emplpoy='" + friend_emplpoy + '\'' +
                    '}';
        }
    }

}
