/*
 * One search-history row. The constructor sets all four fields, but only the searched text has a
 * getter, so id, type and date never leave the object.
 */
package com.briterel.huadashop.vo;

/**
 * 搜索记录表的一行
 */
public class SearchHistoryBean {

    private int id;
    private String historyName;
    private int historyType;
    private String historyDate;

    public SearchHistoryBean(int id, String historyName, int historyType, String historyDate) {
        this.id = id;
        this.historyName = historyName;
        this.historyType = historyType;
        this.historyDate = historyDate;
    }

    public String getHistoryName() {
        return historyName;
    }
}
