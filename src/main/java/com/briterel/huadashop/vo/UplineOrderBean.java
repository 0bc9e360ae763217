/*
 * Wraps a list of SubmitPartnerBean.Result orders, and toString prints each order through Result's
 * own toString.
 */
package com.briterel.huadashop.vo;

import java.util.List;

public class UplineOrderBean {

    public List<SubmitPartnerBean.Result> result;

    @Override
    public String toString() {
        return "UplineOrderBean{" +
                "result=" + result +
                '}';
    }

}
