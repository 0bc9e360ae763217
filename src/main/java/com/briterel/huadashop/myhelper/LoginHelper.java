/*
 * Keeps the signed-in user's state in the SHARE_DATE preferences: access token, user id, mobile, a
 * first-launch flag, and the profile stored as JSON, which is also held in a static field. init
 * restores that field at startup, but only when a token exists; with no token it deletes the
 * stored profile. Login state rests solely on a non-empty token. logout blanks the token, the user
 * id and the profile, and leaves the mobile number and the first-launch flag untouched.
 */
package com.briterel.huadashop.myhelper;

import android.text.TextUtils;

import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.vo.UserInfo;

public class LoginHelper {

    /**
     * In-memory profile; null before init or updateUserInfo sets it, and again after logout.
     */
    private static UserInfo mUserInfo;
    private static String USER_INFO = "info";

    public static void init() {
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            PreferenceHelper.remove(MyApplication.getInstance(), "SHARE_DATE", USER_INFO);
            return;
        }
        String infoStr = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
        if (!TextUtils.isEmpty(infoStr)) {
            mUserInfo = JsonUtil.getInstance().jsonObj(infoStr, UserInfo.class);
            // A failed parse leaves the field null; a parsed profile is passed to setUserInfo,
            // which serializes it back into preferences.
            if (mUserInfo != null)
                setUserInfo(mUserInfo);
        }
    }

    /**
     * Ignores null, so it cannot clear the profile; only logout does that.
     */
    public static void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            updateUserInfo(userInfo);
        }
    }

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static void updateUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, JsonUtil.getInstance().objJsonString(userInfo));
        }
    }

    public static String getToken() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
    }

    public static void setToken(String token) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", token);
    }

    public static String getUserId() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
    }

    public static void setUserId(String userId) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", userId);
    }

    public static String getMobile() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "mobile", "");
    }

    public static void setMobile(String mobile) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "mobile", mobile);
    }
    /**
     * Returns 0 when the flag was never written.
     */
    public static int getIs_First(){
        return PreferenceHelper.readInt(MyApplication.getInstance(),"SHARE_DATE","is_first_in",0);
    }
    public static void setIs_First(int is_First){
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", is_First);
    }

    public static void logout() {
        mUserInfo = null;
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
    }

    /**
     * True for any non-empty token; no stored profile is needed.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

}
