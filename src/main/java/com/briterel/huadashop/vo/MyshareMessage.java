/*
 * Referral data: a share link and a QR code, both as Strings.
 */
package com.briterel.huadashop.vo;

/**
 * 我的推荐的bean
 */

public class MyshareMessage {
    public Result result;

    public class Result{
        public String share_url;
        public String qr_code;
    }
}
