/*
 * Holds a message and a nested result whose only field is an id string; both are read-only.
 */
package com.briterel.huadashop.vo;

/**
 * 提交售后申请的返回
 */
public class PostSaleServiceBean {

    private String msg;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
