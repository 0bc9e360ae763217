/*
 * Mutable filter option with an int id, a display name and an href. Unlike the response beans it
 * has setters, so code can build items directly.
 */
package com.briterel.huadashop.vo;

/**
 * 筛选弹窗里的一个条件
 */
public class CateChoseItemBean {

    private int id;
    private String name;
    private String href;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
