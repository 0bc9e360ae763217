/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (UMeng share SDK, not served by a public
 * registry): the platforms the app signs in with and shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three of the SDK's many platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ
}
