/*
 * Part of the stand-in backend (see Backend): each user's balance (user_money) and points
 * (pay_points) with their logs. Balances start at zero; only credit() adds money, and only a
 * test's own call (as a back office would) or a refund calls it.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class Money {

    /** Adds amount to the user's balance and logs it under desc. */
    public static void credit(Backend b, JsonObject user, String amount, String desc) {
        change(b, user, new BigDecimal(amount), desc);
    }

    /**
     * Takes amount from the balance, after the pay password: none set, a wrong one or too little
     * money each refuse with the server's message.
     */
    static void pay(Backend b, JsonObject user, String paypwd, BigDecimal amount, String desc) {
        checkPayPassword(user, paypwd);
        if (balance(user).compareTo(amount) < 0) {
            throw Backend.fail("账户余额不足");
        }
        change(b, user, amount.negate(), desc);
    }

    static void checkPayPassword(JsonObject user, String paypwd) {
        String stored = Backend.str(user, "paypwd");
        if (stored == null || stored.isEmpty()) {
            throw Backend.fail("请先设置支付密码");
        }
        if (paypwd == null || !stored.equals(Account.md5(paypwd))) {
            throw Backend.fail("支付密码错误");
        }
    }

    static BigDecimal balance(JsonObject user) {
        return new BigDecimal(Backend.str(user, "user_money"));
    }

    private static void change(Backend b, JsonObject user, BigDecimal delta, String desc) {
        BigDecimal now = balance(user).add(delta).setScale(2, RoundingMode.HALF_UP);
        user.addProperty("user_money", now.toPlainString());
        log(b, "money").add(Backend.obj("user_id", Backend.str(user, "user_id"), "desc", desc,
                "money", delta.setScale(2, RoundingMode.HALF_UP).toPlainString(), "user_money", now.toPlainString(),
                "time", System.currentTimeMillis() / 1000));
    }

    /** Adds (or with a negative delta takes) points; too few points refuse. */
    public static void points(Backend b, JsonObject user, int delta, String desc) {
        int now = user.get("pay_points").getAsInt() + delta;
        if (now < 0) {
            throw Backend.fail("积分不足");
        }
        user.addProperty("pay_points", now);
        log(b, "points").add(Backend.obj("user_id", Backend.str(user, "user_id"), "desc", desc,
                "pay_points", delta, "current_points", now, "time", System.currentTimeMillis() / 1000));
    }

    /** The "money" or "points" log of every user, oldest first. */
    static List<JsonObject> log(Backend b, String kind) {
        return b.state(kind + "Log", ArrayList::new);
    }
}
