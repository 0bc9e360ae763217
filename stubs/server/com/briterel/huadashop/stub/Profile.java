/*
 * Part of the stand-in backend (see Backend): the signed-in user's profile (nickname, sex,
 * picture) and security (login password, bound phone, pay password, unlinking WeChat, QQ or
 * Alipay), and the app's version check against the seed's "app" (publish() releases a newer one).
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

public class Profile {

    static void register(Backend b) {
        b.on("User/updateUserInfo", req -> {
            JsonObject user = req.user();
            for (String key : new String[]{"nickname", "head_pic"}) {
                if (req.params.containsKey(key)) {
                    user.addProperty(key, req.p(key));
                }
            }
            if (req.params.containsKey("sex")) {
                user.addProperty("sex", req.num("sex", 0));
            }
            req.msg = "修改成功";
            return null;
        });
        b.on("User/password", req -> {
            JsonObject user = req.user();
            if (!Account.passwordMatches(user, req.p("old_password"))) {
                throw Backend.fail("原密码错误");
            }
            if (!req.p("new_password").equals(req.p("confirm_password"))) {
                throw Backend.fail("两次输入的密码不一致");
            }
            // The app sends MD5("TPSHOP" + password), the form passwords are kept in.
            user.addProperty("password", req.need("new_password", "请输入新密码"));
            req.msg = "修改成功";
            return null;
        });
        b.on("User/changeMobile", req -> {
            JsonObject user = req.user();
            String mobile = req.need("mobile", "请输入手机号");
            JsonObject owner = b.userByMobile(mobile);
            if (owner != null && owner != user) {
                throw Backend.fail("该手机号已被绑定");
            }
            Account.checkCode(b, mobile, "7", req.p("check_code"));
            user.addProperty("mobile", mobile);
            req.msg = "绑定成功";
            return null;
        });
        b.on("User/payPassword", req -> {
            JsonObject user = req.user();
            Account.checkCode(b, req.p("mobile"), "8", req.p("paypwd_code"));
            user.addProperty("paypwd", Account.md5(req.need("new_password", "请输入支付密码")));
            req.msg = "设置成功";
            return null;
        });
        b.on("User/unbundling", req -> {
            JsonObject user = req.user();
            String[] keys = {"wx_openid", "qq_openid", "ali_openid"};
            int type = req.num("type", 0);
            if (type < 1 || type > 3) {
                throw Backend.fail("未知的关联类型");
            }
            user.addProperty(keys[type - 1], "");
            req.msg = "解绑成功";
            return null;
        });
        b.on("Index/version", req -> {
            JsonObject app = b.seed.getAsJsonObject("app");
            if (req.num("version", 0) >= app.get("version").getAsInt()) {
                return Backend.obj("version_url", "", "is_open", "0", "is_update", "0");
            }
            return Backend.obj("version_url", b.url + Backend.str(app, "version_url"), "is_open", "1",
                    "is_update", Backend.str(app, "is_update"));
        });
    }

    /** Test call, as a release would: a newer app version, forced (is_update "1") or not. */
    public static void publish(Backend b, String version, boolean forced) {
        JsonObject app = b.seed.getAsJsonObject("app");
        app.addProperty("version", version);
        app.addProperty("version_url", "/download/huadashop" + version + ".apk");
        app.addProperty("is_update", forced ? "1" : "0");
    }
}
