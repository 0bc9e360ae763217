package com.briterel.huadashop.vo;

/**
 * <p>说明：Token验证失败</p>
 */

    public class TokenInvalidMsg {
}
