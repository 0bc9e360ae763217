/*
 * Wraps one article with a title and a content string, both read-only and null until filled.
 */
package com.briterel.huadashop.vo;

/**
 * 创业合伙人文章
 */
public class ArticleInfoBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
