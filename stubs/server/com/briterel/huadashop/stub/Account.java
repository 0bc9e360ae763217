/*
 * Part of the stand-in backend (see Backend): users, their tokens and profile.
 * Passwords are kept as MD5("TPSHOP" + password), the form the app's login sends, so that both
 * the plain password (register, reset, link) and the hashed one meet.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class Account {

    static void register(Backend b) {
        b.on("User/userInfo", req -> profile(req.user()));
    }

    /** Test call and register's work: a new user with this mobile and plain password. */
    public static JsonObject addUser(Backend b, String mobile, String password) {
        String id = b.newId();
        JsonObject user = Backend.obj("user_id", id, "mobile", mobile, "password", hash(password),
                "nickname", "", "head_pic", "", "oauth", "", "sex", 0, "level", "0", "level_name", "普通会员",
                "paypwd", "", "user_money", "0.00", "pay_points", 0,
                "wx_openid", "", "qq_openid", "", "ali_openid", "");
        b.users.put(id, user);
        return user;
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

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
