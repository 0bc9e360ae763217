/*
 * Part of the stand-in backend (see Backend): users, their tokens and profile; log in with a
 * password or a linked WeChat/QQ identity, register, link (a new user keeps the inviter whose
 * number it gives), reset a password, the image captcha that guards the SMS codes (sent codes go
 * to Backend.outbox), and the 我的邀请 page.
 * Passwords are kept as MD5("TPSHOP" + password), the form the app's login sends, so that both
 * the plain password (register, reset, link) and the hashed one meet.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class Account {

    static void register(Backend b) {
        b.on("User/userInfo", req -> profile(req.user()));
        b.on("User/login", req -> {
            JsonObject user = b.userByMobile(req.p("username"));
            if (user == null || !passwordMatches(user, req.p("password"))) {
                throw Backend.fail("账号或密码错误");
            }
            return login(b, user);
        });
        b.on("User/thirdLogin", req -> {
            for (JsonObject user : b.users.values()) {
                if (!req.p("openid").isEmpty() && req.p("openid").equals(Backend.str(user, openidKey(req.p("type"))))) {
                    return login(b, user);
                }
            }
            throw Backend.fail("用户不存在");
        });
        b.on("User/reg", req -> {
            if (b.userByMobile(req.p("username")) != null) {
                throw Backend.fail("该手机号已注册");
            }
            checkCode(b, req.p("username"), "0", req.p("code"));
            invitedBy(b, addUser(b, req.p("username"), req.p("password")), req.p("apply_mobile"));
            req.msg = "注册成功";
            return null;
        });
        b.on("User/bindThird", req -> {
            checkCode(b, req.p("mobile"), "9", req.p("code"));
            JsonObject user = b.userByMobile(req.p("mobile"));
            if (user == null) {
                user = addUser(b, req.p("mobile"), req.p("password"));
                user.addProperty("nickname", req.p("nickname"));
                user.addProperty("head_pic", req.p("head_pic"));
                invitedBy(b, user, req.p("apply_mobile"));
            } else if (!passwordMatches(user, req.p("password"))) {
                throw Backend.fail("密码错误");
            }
            user.addProperty(openidKey(req.p("type")), req.p("openid"));
            return login(b, user);
        });
        b.on("User/forgetPassword", req -> {
            JsonObject user = b.userByMobile(req.p("mobile"));
            if (user == null) {
                throw Backend.fail("该手机号未注册");
            }
            checkCode(b, req.p("mobile"), "2", req.p("code"));
            user.addProperty("password", hash(req.p("password")));
            req.msg = "修改成功";
            return null;
        });
        b.on("User/verify", req -> {
            String text = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            captchas(b).put(req.p("device_no"), text);
            return Png.captcha(text);
        });
        b.on("User/sendSmsCode", req -> {
            if ("8".equals(req.p("type"))) {
                req.user();
            }
            String captcha = captchas(b).remove(req.p("device_no"));
            if (captcha == null || !captcha.equals(req.p("captch"))) {
                throw Backend.fail("图片验证码错误");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            b.outbox.add(Backend.obj("mobile", req.need("mobile", "请输入手机号"), "type", req.p("type"), "code", code));
            req.msg = "发送成功";
            return null;
        });
    }

    /** Test call: the text of the captcha last drawn for a device, or null. */
    public static String captcha(Backend b, String deviceNo) {
        return captchas(b).get(deviceNo);
    }

    private static Map<String, String> captchas(Backend b) {
        return b.state("captcha", HashMap::new);
    }

    /** Type "2" is QQ, "1" WeChat. */
    private static String openidKey(String type) {
        return "2".equals(type) ? "qq_openid" : "wx_openid";
    }

    /** The code must be the newest one sent to this mobile for this purpose. */
    static void checkCode(Backend b, String mobile, String type, String code) {
        for (int i = b.outbox.size() - 1; i >= 0; i--) {
            JsonObject sms = b.outbox.get(i);
            if (mobile.equals(Backend.str(sms, "mobile")) && type.equals(Backend.str(sms, "type"))) {
                if (code.equals(Backend.str(sms, "code"))) {
                    return;
                }
                break;
            }
        }
        throw Backend.fail("验证码错误");
    }

    /** What a log-in answers: the profile with a new token. */
    private static JsonObject login(Backend b, JsonObject user) {
        JsonObject result = profile(user);
        result.addProperty("token", token(b, user));
        return result;
    }

    /** Test call and register's work: a new user with this mobile and plain password. */
    public static JsonObject addUser(Backend b, String mobile, String password) {
        String id = b.newId();
        JsonObject user = Backend.obj("user_id", id, "mobile", mobile, "password", hash(password),
                "nickname", "", "head_pic", "", "oauth", "", "sex", 0, "level", "0", "level_name", "普通会员",
                "paypwd", "", "user_money", "0.00", "pay_points", 0,
                "wx_openid", "", "qq_openid", "", "ali_openid", "", "reg_time", MyOrder.now());
        b.users.put(id, user);
        return user;
    }

    /** The user with the inviter's number, if there is one, is the new user's inviter. */
    private static void invitedBy(Backend b, JsonObject user, String mobile) {
        JsonObject inviter = b.userByMobile(mobile);
        if (inviter != null) {
            user.addProperty("inviter_id", Backend.str(inviter, "user_id"));
        }
    }

    /** The 我的邀请 page: the users the token's user invited (number or nickname, and the date), or that there are none. */
    static String invited(Backend b, String token) {
        String id = token == null ? null : b.tokens.get(token);
        StringBuilder list = new StringBuilder();
        for (JsonObject user : b.users.values()) {
            if (id != null && id.equals(Backend.str(user, "inviter_id"))) {
                String name = Backend.str(user, "nickname").isEmpty() ? Backend.str(user, "mobile") : Backend.str(user, "nickname");
                list.append("<li>").append(name).append(" ").append(Wallet.time(user.get("reg_time").getAsLong()), 0, 10).append("</li>");
            }
        }
        return list.length() == 0 ? "暂无邀请的好友" : "<ul>" + list + "</ul>";
    }

    /** A new token for the user, as a login gives. */
    public static String token(Backend b, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.tokens.put(token, Backend.str(user, "user_id"));
        return token;
    }

    /** The user as the app's UserInfo reads it: everything but the password. */
    static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    static String hash(String password) {
        return md5("TPSHOP" + password);
    }

    /** True if the given password, plain or hashed as the app's login sends it, is the user's. */
    static boolean passwordMatches(JsonObject user, String given) {
        String stored = Backend.str(user, "password");
        return stored.equals(given) || stored.equals(hash(given));
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
