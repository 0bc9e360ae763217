/*
 * Holds the courier companies offered for shipping an after-sale item back, parsed from a reply's
 * result list. Each entry hands its name to the pinyin index base class as the text to sort and
 * index by.
 */
package com.briterel.huadashop.vo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 售后寄回的物流公司
 */
public class SaleServiceShippingBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends BaseIndexPinyinBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * 按物流公司名字排序、建索引
         */
        @Override
        public String getTarget() {
            return name;
        }
    }
}
