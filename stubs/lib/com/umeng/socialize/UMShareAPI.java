/*
 * Stand-in for com.umeng.socialize.UMShareAPI (UMeng share SDK, which signs in through the
 * WeChat and QQ apps): a sign-in that the user always grants. It answers on the main thread,
 * onStart then onComplete, with a stand-in identity that stays the same for each platform, under
 * the keys the SDK gives (WeChat: openid, unionid; QQ: uid).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String id = "standin-" + platform.name().toLowerCase();
        if (platform == SHARE_MEDIA.QQ) {
            data.put("uid", id);
            data.put("name", "QQ用户");
        } else {
            data.put("openid", id);
            data.put("unionid", id + "-union");
            data.put("name", "微信用户");
        }
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("iconurl", "");
        // Every sign-in gets the same name and gender and an empty iconurl, and only accessToken
        // changes from call to call; the SDK takes these from the user's profile.
        data.put("gender", "男");
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(platform, 0, data);
                    }
                });
            }
        });
    }

    /** The real SDK reads the platform app's answer here; the stand-in has already answered. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
