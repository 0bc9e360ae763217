/*
 * Serializable carrier of a shareholder application's review state: order number, bail, status,
 * review entries and payment status, all set in the constructor and exposed through getters and
 * setters.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;
import java.util.List;

public class JumpAuditMessage implements Serializable{
    private String apply_order_sn; //申请订单号
    private String bail_cash;
    /**
     * Values 0 to 2 mark the steps reached.
     */
    private int status;  //0      为申请完第一步    1   提交完关键信息  后进入审核   2为有一级审核成功

    /**
     * Stored by reference, not copied; ApplyHolder.check_detail is Serializable, so the whole
     * object can be serialized.
     */
    private List<ApplyHolder.check_detail> check_detail;     //审核记录
    private int pay_status;

    /**
     * Takes every field, so the object is complete from construction.
     */
    public JumpAuditMessage(String apply_order_sn, String bail_cash, int status,List<ApplyHolder.check_detail> check_detail, int pay_status) {
        this.apply_order_sn = apply_order_sn;
        this.bail_cash = bail_cash;
        this.status = status;
        this.check_detail = check_detail;
        this.pay_status = pay_status;
    }

    public String getApply_order_sn() {

        return apply_order_sn;
    }

    public void setApply_order_sn(String apply_order_sn) {
        this.apply_order_sn = apply_order_sn;
    }

    public String getBail_cash() {
        return bail_cash;
    }

    public void setBail_cash(String bail_cash) {
        this.bail_cash = bail_cash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public List<ApplyHolder.check_detail> getCheck_detail() {
        return check_detail;
    }

    public void setCheck_detail(List<ApplyHolder.check_detail> check_detail) {
        this.check_detail = check_detail;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }
}
