/*
 * Part of the stand-in backend (see Backend): each user's rewards and shop income.
 * A reward is what a user earns from a confirmed order: rank 0 from his own order, 1 from the
 * order of a friend he invited, 2 from that of a friend's friend. The back office records it
 * (reward(), a test's own call) and puts the money into the user's balance at once. Shop income
 * (storeIncome(), also the back office's) is what a shop owes its member of staff for an order in
 * the shop; it waits for settlement (check_time empty) and is not in the balance.
 * The summary: total_reward = every reward and shop income; wait_reward = the shop income;
 * enable_reward = the balance (all of it can be withdrawn, as in the wallet); withdraw_in /
 * withdraw_success = the user's withdrawals in process / paid out; friend_emplpoy = the invited
 * friends whose orders brought rewards.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Rewards {

    static void register(Backend b) {
        b.on("Reward/myReward", req -> {
            JsonObject user = req.user();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal waiting = BigDecimal.ZERO;
            Set<String> friends = new HashSet<>();
            for (JsonObject r : mine(b, user)) {
                BigDecimal money = new BigDecimal(Backend.str(r, "money"));
                total = total.add(money);
                if ("store".equals(Backend.str(r, "kind"))) {
                    waiting = waiting.add(money);
                } else if ("1".equals(Backend.str(r, "rank"))) {
                    friends.add(Backend.str(r, "buy_user_id"));
                }
            }
            BigDecimal[] withdrawn = {BigDecimal.ZERO, BigDecimal.ZERO};
            for (JsonObject w : Wallet.withdrawals(b)) {
                if (Backend.owns(user, w)) {
                    int paid = "1".equals(Backend.str(w, "status")) ? 1 : 0;
                    withdrawn[paid] = withdrawn[paid].add(new BigDecimal(Backend.str(w, "money")));
                }
            }
            return Backend.obj("total_reward", money(total), "wait_reward", money(waiting), "enable_reward", Backend.str(user, "user_money"),
                    "withdraw_in", money(withdrawn[0]), "withdraw_success", money(withdrawn[1]), "friend_emplpoy", String.valueOf(friends.size()));
        });
        b.on("Reward/achievement", req -> {
            JsonObject user = req.user();
            String rank = req.p("rank");
            if (!rank.matches("[012]")) {
                throw Backend.fail("参数错误");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : mine(b, user)) {
                if (rank.equals(Backend.str(r, "rank"))) {
                    rows.add(Backend.obj("user_id", Backend.str(user, "user_id"), "buy_user_id", Backend.str(r, "buy_user_id"),
                            "order_sn", Backend.str(r, "order_sn"), "order_amount", Backend.str(r, "order_amount"),
                            "money", Backend.str(r, "money"), "confirm_time", Wallet.time(r), "type", "0".equals(rank) ? 1 : 20 + Integer.parseInt(rank),
                            "buy_user_name", Backend.str(r, "buy_user_name"), "consume_name", name(user)));
                }
            }
            return rows;
        });
        b.on("Reward/storeIncome", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : mine(b, req.user())) {
                if ("store".equals(Backend.str(r, "kind"))) {
                    rows.add(Backend.obj("order_id", Backend.str(r, "id"), "order_sn", Backend.str(r, "order_sn"),
                            "user_id", Backend.str(r, "buy_user_id"), "nickname", Backend.str(r, "buy_user_name"),
                            "order_amount", Backend.str(r, "order_amount"), "employee_amount", Backend.str(r, "money"),
                            "add_time", Wallet.time(r), "check_time", ""));
                }
            }
            return Backend.page(rows, req.num("p", 1), req.num("pagesize", 10));
        });
    }

    /** Test call, as the back office: the user earns money from buyer's confirmed order (rank 0, 1 or 2). */
    public static void reward(Backend b, JsonObject user, int rank, JsonObject buyer, String orderAmount, String money) {
        JsonObject r = add(b, "reward", user, buyer, orderAmount, money);
        r.addProperty("rank", String.valueOf(rank));
        Money.credit(b, user, money, "奖励 " + Backend.str(r, "order_sn"));
    }

    /** Test call, as the back office: the shop owes the user (its staff) money for buyer's order. */
    public static void storeIncome(Backend b, JsonObject user, JsonObject buyer, String orderAmount, String money) {
        add(b, "store", user, buyer, orderAmount, money);
    }

    private static JsonObject add(Backend b, String kind, JsonObject user, JsonObject buyer, String orderAmount, String money) {
        String id = b.newId();
        JsonObject r = Backend.obj("id", id, "kind", kind, "user_id", Backend.str(user, "user_id"),
                "buy_user_id", Backend.str(buyer, "user_id"), "buy_user_name", name(buyer), "order_sn", "SN" + id,
                "order_amount", orderAmount, "money", money, "time", System.currentTimeMillis() / 1000);
        all(b).add(r);
        return r;
    }

    /** Every user's rewards and shop income, oldest first. */
    static List<JsonObject> all(Backend b) {
        return b.state("rewards", ArrayList::new);
    }

    /** The user's, newest first. */
    static List<JsonObject> mine(Backend b, JsonObject user) {
        return Wallet.mine(all(b), user);
    }

    private static String name(JsonObject user) {
        String nickname = Backend.str(user, "nickname");
        return nickname == null || nickname.isEmpty() ? Backend.str(user, "mobile") : nickname;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
