/*
 * Models a two-level category tree. Each top entry has a name and a list of child categories, and
 * only the children carry an id.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 店铺分类
 */
public class MallCategoryBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String cat_name;
        /**
         * Null when a top entry has no children list, so guard before looping.
         */
        private List<ChildrenBean> children;

        public String getCat_name() {
            return cat_name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private String cat_id;
            private String cat_name;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
