/*
 * Response for the top-level category list: an int status, a message string and the category
 * entries, each with a string id and mobile_name.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 商品一级分类
 */
public class CategoryBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Entries have setters, so callers can also build or adjust them in code.
     */
    public static class ResultBean {

        private String id;
        private String mobile_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public void setMobile_name(String mobile_name) {
            this.mobile_name = mobile_name;
        }
    }
}
