/*
 * Part of the stand-in backend (see Backend): the wallet (balance with its log, withdrawals), the
 * points with their log, the invite link, the phone top-up face values (seed "telfare") and the
 * direct payments (Payment/directPay: a balance recharge or a phone top-up).
 * The whole balance can be withdrawn: wait_money is user_money, credited only by Money.credit (a
 * test's own call, as a back office) and rewards. A withdrawal takes the money from the balance
 * at once and is kept as {id, user_id, money, bank_name, bank_card, realname, status "0" in
 * process / "1" paid out (an operator's decision), add_time}. Points are given at once, so none
 * wait (wait_points 0).
 * A direct payment is kept as an order {order_sn, user_id, scene "recharge"|"telfare", money,
 * mobile, origin_price, pay_type, pay_status, add_time}. By balance (pay_type 3) a top-up is paid
 * there and then; any other way answers the data the billing stand-in takes, and the order stays
 * unpaid (pay_status "0") since no billing service tells the server otherwise.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Wallet {

    /** Withdrawals go in steps of this many yuan. */
    static final int STEP = 100;

    static void register(Backend b) {
        b.on("Wallet/myPurse", req -> {
            JsonObject user = req.user();
            return Backend.obj("user_money", Backend.str(user, "user_money"), "wait_money", Backend.str(user, "user_money"),
                    "step_money_user", String.valueOf(STEP));
        });
        b.on("Wallet/purseList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : mine(Money.log(b, "money"), req.user())) {
                rows.add(Backend.obj("log_id", Backend.str(log, "log_id"), "desc", Backend.str(log, "desc"),
                        "change_time", time(log), "user_money", Backend.str(log, "money"), "current_money", Backend.str(log, "user_money")));
            }
            return Backend.obj("account_log", Backend.arr(Backend.page(rows, req.num("p", 1), req.num("pagesize", 10))));
        });
        b.on("Wallet/withdraw", req -> {
            JsonObject user = req.user();
            int money = req.num("money", 0);
            if (money <= 0 || money % STEP != 0) {
                throw Backend.fail("提现金额需为" + STEP + "的整数倍");
            }
            req.need("bank_card", "请填写完整信息");
            req.need("realname", "请填写完整信息");
            Money.pay(b, user, req.p("paypwd"), new BigDecimal(money), "提现");
            withdrawals(b).add(Backend.obj("id", b.newId(), "user_id", Backend.str(user, "user_id"), "money", money,
                    "bank_name", req.p("bank_name"), "bank_card", req.p("bank_card"), "realname", req.p("realname"),
                    "status", "0", "add_time", System.currentTimeMillis() / 1000));
            req.msg = "提交成功";
            return Backend.obj("user_money", Backend.str(user, "user_money"), "withdraw", money + ".00");
        });
        b.on("Wallet/points", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : mine(Money.log(b, "points"), user)) {
                rows.add(Backend.obj("log_id", Backend.str(log, "log_id"), "user_id", Backend.str(user, "user_id"),
                        "desc", Backend.str(log, "desc"), "pay_points", Backend.str(log, "pay_points"),
                        "current_points", Backend.str(log, "current_points"), "change_time", time(log)));
            }
            return Backend.obj("my_points", Backend.str(user, "pay_points"), "wait_points", "0", "account_log", Backend.arr(rows));
        });
        b.on("Wallet/pointsLog", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : mine(Money.log(b, "points"), user)) {
                // the app shows "mobile" as the time of the change
                rows.add(Backend.obj("log_id", Backend.str(log, "log_id"), "user_id", Backend.str(user, "user_id"),
                        "desc", Backend.str(log, "desc"), "pay_points", log.get("pay_points").getAsInt(), "change_time", time(log),
                        "mobile", time(log), "current_points", Backend.str(log, "current_points"), "wait_points", "0"));
            }
            return Backend.obj("account_log", Backend.arr(rows));
        });
        b.on("Wallet/share", req -> Backend.obj("share_url", b.url + "/html/my-share.html?mobile=" + Backend.str(req.user(), "mobile")));
        b.on("Telfare/faceList", req -> {
            req.user();
            return b.seed.getAsJsonArray("telfare");
        });
        b.on("Payment/directPay", req -> {
            JsonObject user = req.user();
            JsonObject scene = JsonParser.parseString(req.need("scene", "参数错误")).getAsJsonObject();
            JsonObject order = Backend.obj("order_sn", "D" + b.newId(), "user_id", Backend.str(user, "user_id"),
                    "pay_type", req.p("pay_type"), "pay_status", "0", "add_time", System.currentTimeMillis() / 1000);
            BigDecimal money;
            if (scene.has("telfare")) {
                JsonObject telfare = scene.getAsJsonObject("telfare");
                JsonObject face = face(b, Backend.str(telfare, "origin_price"), Backend.str(telfare, "money"));
                if (face == null) {
                    throw Backend.fail("充值面额不存在");
                }
                if (!Backend.str(telfare, "mobile").matches("1\\d{10}")) {
                    throw Backend.fail("手机号码错误");
                }
                money = new BigDecimal(Backend.str(face, "coupon_price"));
                order.addProperty("scene", "telfare");
                order.addProperty("mobile", Backend.str(telfare, "mobile"));
                order.addProperty("origin_price", Backend.str(face, "face_val"));
            } else {
                money = amount(Backend.str(scene, "recharge"));
                order.addProperty("scene", "recharge");
            }
            order.addProperty("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (req.num("pay_type", 0) == 3) {
                if (!scene.has("telfare")) {
                    throw Backend.fail("余额不能用于充值余额");
                }
                Money.pay(b, user, req.p("paypwd"), money, "话费充值 " + Backend.str(order, "mobile"));
                order.addProperty("pay_status", "1");
            }
            orders(b).add(order);
            return "1".equals(Backend.str(order, "pay_status")) ? null : Order.payData(b, req.p("pay_type"), Backend.str(order, "order_sn"), Backend.str(order, "money"));
        });
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (RuntimeException e) {
            // not a number
        }
        throw Backend.fail("请输入正确的金额");
    }

    /** The seed's face value with this price, or null. */
    private static JsonObject face(Backend b, String faceVal, String price) {
        for (JsonElement e : b.seed.getAsJsonArray("telfare")) {
            JsonObject face = e.getAsJsonObject();
            if (Backend.str(face, "face_val").equals(faceVal) && Backend.str(face, "coupon_price").equals(price)) {
                return face;
            }
        }
        return null;
    }

    /** Every user's withdrawals. */
    static List<JsonObject> withdrawals(Backend b) {
        return b.state("withdrawals", ArrayList::new);
    }

    /** Every user's direct payments (recharges, phone top-ups). */
    static List<JsonObject> orders(Backend b) {
        return b.state("directPay", ArrayList::new);
    }

    /** The user's entries of a log, newest first, each with its place in the log as log_id. */
    static List<JsonObject> mine(List<JsonObject> log, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (Backend.owns(user, log.get(i))) {
                JsonObject row = log.get(i).deepCopy();
                row.addProperty("log_id", i + 1);
                rows.add(row);
            }
        }
        return rows;
    }


    /** A log entry's time (epoch seconds in "time"), as the app shows it. */
    static String time(JsonObject log) {
        return time(log.get("time").getAsLong());
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
