/*
 * List of saved stores; each entry holds a store id, name and logo, all as read-only strings.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 收藏的店铺
 */
public class CollectStoresBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * There are no setters, so any field the source lacks stays null.
     */
    public static class ResultBean {

        private String store_id;
        private String store_name;
        private String store_logo;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }
    }
}
