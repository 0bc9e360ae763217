/*
 * Holds a pair of front and back strings.
 */
package com.briterel.huadashop.vo;

public class GsonPeasonal {
    public String front;
    public String back;

    public GsonPeasonal(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
