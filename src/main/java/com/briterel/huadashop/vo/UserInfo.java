/*
 * Profile of the signed-in user, filled from the login and profile replies. It is Serializable, so
 * it can be passed whole, for example as an Intent extra. Identity fields such as id, mobile and
 * level have only getters. Nickname, avatar, sex, balance and the three third-party open ids have
 * setters, so screens can update those in place after an edit or an account link without reloading
 * the profile.
 */
package com.briterel.huadashop.vo;

import java.io.Serializable;

/**
 * 用户信息（登录、个人信息接口的 result）
 */
public class UserInfo implements Serializable {

    private String user_id;
    private String mobile;
    private String nickname;
    private String head_pic;
    private String oauth;
    /**
     * Sex is the only numeric field, so a reply without it leaves the value 0.
     */
    private int sex;
    private String level;
    private String level_name;
    private String paypwd;
    /**
     * Balance is kept as text, so it must be parsed before it is compared or added.
     */
    private String user_money;
    private String wx_openid;
    private String qq_openid;
    /**
     * Each open id is set only for an account linked to that third-party sign-in.
     */
    private String ali_openid;

    public String getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getOauth() {
        return oauth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getAli_openid() {
        return ali_openid;
    }

    public void setAli_openid(String ali_openid) {
        this.ali_openid = ali_openid;
    }
}
