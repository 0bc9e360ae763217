/*
 * Category list response whose entries add an image string to the id and mobile_name found in the
 * top-level entries. It has no setters.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 商品二、三级分类
 */
public class CategoryListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String mobile_name;
        private String image;

        public String getId() {
            return id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public String getImage() {
            return image;
        }
    }
}
