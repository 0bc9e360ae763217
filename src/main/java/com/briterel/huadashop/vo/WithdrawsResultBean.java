/*
 * Holds serializable withdrawal data: user_money and withdraw, both kept as text strings.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;

public class WithdrawsResultBean implements Serializable {

    public Result result;

    public class Result implements Serializable {

        public String user_money;
        public String withdraw;
    }
}
