/*
 * Version-check reply. Result gives a download link and the is_open and is_update flags, all as
 * strings, so callers compare flag text rather than booleans.
 */
package com.briterel.huadashop.vo;

/**
 * 版本检查
 */
public class UpdateBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String version_url;
        private String is_open;
        private String is_update;

        public String getVersion_url() {
            return version_url;
        }

        public String getIs_open() {
            return is_open;
        }

        public String getIs_update() {
            return is_update;
        }
    }
}
