/*
 * Wraps an upload reply: the outer object holds a nested result whose only field is a url string.
 */
package com.briterel.huadashop.vo;

/**
 * 图片上传结果
 */
public class FileInfoBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
