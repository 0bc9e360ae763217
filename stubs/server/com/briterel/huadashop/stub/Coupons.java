/*
 * Part of the stand-in backend (see Backend): store coupons a user claims, and the user's coupons
 * by state: 0 unused, 1 used, 2 expired (past use_end_time).
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Coupons {

    static void register(Backend b) {
        b.on("Store/getCoupon", req -> {
            JsonObject user = req.user();
            JsonObject coupon = storeCoupon(b, req.p("cid"));
            if (coupon == null) {
                throw Backend.fail("优惠券不存在");
            }
            if (claimed(b, user, req.p("cid")) != null) {
                throw Backend.fail("您已领取过该优惠券");
            }
            long now = System.currentTimeMillis() / 1000;
            JsonObject mine = coupon.deepCopy();
            mine.addProperty("id", b.newId());
            mine.addProperty("user_id", Backend.str(user, "user_id"));
            mine.addProperty("status", "0");
            mine.addProperty("send_time", String.valueOf(now));
            mine.addProperty("use_end_time", String.valueOf(now + coupon.get("days").getAsLong() * 86400));
            all(b).add(mine);
            req.msg = "领取成功";
            return Backend.obj("id", Backend.str(mine, "id"));
        });
        b.on("User/couponList", req -> {
            JsonObject user = req.user();
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : mine(b, user)) {
                if (state(c).equals(req.p("type"))) {
                    list.add(Backend.obj("id", Backend.str(c, "id"), "name", Backend.str(c, "name"),
                            "money", Backend.str(c, "money"), "condition", Backend.str(c, "condition"),
                            "send_time", day.format(new Date(c.get("send_time").getAsLong() * 1000)),
                            "use_end_time", day.format(new Date(c.get("use_end_time").getAsLong() * 1000))));
                }
            }
            return list;
        });
    }

    /** "0" unused, "1" used, "2" expired. */
    static String state(JsonObject coupon) {
        if ("1".equals(Backend.str(coupon, "status"))) {
            return "1";
        }
        return coupon.get("use_end_time").getAsLong() < System.currentTimeMillis() / 1000 ? "2" : "0";
    }

    /** Every claimed coupon, of every user. */
    static List<JsonObject> all(Backend b) {
        return b.state("userCoupons", ArrayList::new);
    }

    static List<JsonObject> mine(Backend b, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all(b)) {
            if (Backend.owns(user, c)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's coupon claimed from store coupon couponId, or null. */
    static JsonObject claimed(Backend b, JsonObject user, String couponId) {
        for (JsonObject c : mine(b, user)) {
            if (Backend.str(c, "coupon_id").equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject storeCoupon(Backend b, String couponId) {
        for (JsonElement s : b.seed.getAsJsonArray("stores")) {
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("coupons")) {
                if (Backend.str(c.getAsJsonObject(), "coupon_id").equals(couponId)) {
                    JsonObject coupon = c.getAsJsonObject().deepCopy();
                    coupon.addProperty("store_id", Backend.str(s.getAsJsonObject(), "store_id"));
                    return coupon;
                }
            }
        }
        return null;
    }
}
