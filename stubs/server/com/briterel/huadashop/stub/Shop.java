/*
 * Part of the stand-in backend (see Backend): the offline shops of the seed's "offline_shops"
 * (industry, coordinates, region, marks, coupons) and the bills users pay there. A bill
 * (shop order) is posted with its amount, then submitted with a coupon of the shop and the
 * user's points (POINTS_PER_YUAN points make one yuan) to give what is owed (order_amount);
 * paying it (Gather) earns its points: one for each whole yuan of the amount.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Shop {

    static final int POINTS_PER_YUAN = 100;

    static void register(Backend b) {
        b.on("Shop/shopList", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("offline_shops")) {
                JsonObject shop = view(e.getAsJsonObject(), req.p("latitude"), req.p("longitude"));
                String word = req.p("word");
                boolean inArea = !req.p("area_id3").matches("\\d+") || req.p("area_id3").equals(Backend.str(shop, "district"));
                if (inArea && (Backend.str(shop, "shop_name").contains(word) || Backend.str(shop, "shop_desc").contains(word))) {
                    list.add(shop);
                }
            }
            if ("1".equals(req.p("type"))) {
                list.sort(Comparator.comparingInt(s -> s.get("distance").getAsInt()));
            } else if ("2".equals(req.p("type")) && !req.p("sort").isEmpty()) {
                Comparator<JsonObject> price = Comparator.comparing(s -> new BigDecimal(Backend.str(s, "consume_per")));
                list.sort("1".equals(req.p("sort")) ? price : price.reversed());
            } else if ("3".equals(req.p("type"))) {
                list.sort(Comparator.comparingInt(s -> s.get("industry").getAsInt()));
            }
            return Backend.page(list, req.num("p", 1), req.num("pagesize", 10));
        });
        b.on("Shop/shopDetail", req -> view(shop(b, req.p("shop_id")), "", ""));
        b.on("Shop/shopInfo", req -> view(shop(b, req.p("shop_id")), "", ""));
        b.on("Shop/reward", req -> {
            req.user();
            return Backend.obj("integral", String.valueOf(reward(amount(req.p("amount")))));
        });
        b.on("Shop/postOrder", req -> {
            JsonObject user = req.user();
            JsonObject shop = shop(b, req.p("shop_id"));
            BigDecimal amount = amount(req.p("amount"));
            String id = b.newId();
            orders(b).add(Backend.obj("id", Integer.valueOf(id), "order_sn", "XX" + id, "user_id", Backend.str(user, "user_id"),
                    "shop_id", Backend.str(shop, "shop_id"), "mobile", req.need("mobile", "请完整填写信息"),
                    "amount", amount.toPlainString(), "order_type", req.need("order_type", "请完整填写信息"),
                    "invoice_type", req.p("invoice_type"), "invoice_name", req.p("invoice_name"),
                    "certificate", req.p("certificate"), "integral", String.valueOf(reward(amount)),
                    "use_integral", "0", "integral_money", "0.00", "coupon_id", "", "coupon_price", "0.00",
                    "order_amount", amount.toPlainString(), "pay_status", "0", "remark", ""));
            return Backend.obj("shop_pay_id", id);
        });
        b.on("Shop/orderInfo", req -> {
            JsonObject user = req.user();
            JsonObject order = view(b, mine(b, user, req.p("shop_pay_id")));
            int points = usable(user, new BigDecimal(Backend.str(order, "amount")));
            String money = money(points);
            order.getAsJsonObject("user_info").addProperty("point_convert_money", money);
            order.addProperty("use_integral", String.valueOf(points));
            order.addProperty("integral_money", money);
            JsonObject shop = shop(b, Backend.str(order, "shop_id"));
            order.add("coupon_list", Backend.obj("coupon_num", shop.getAsJsonArray("coupons").size(), "coupon_list", shop.get("coupons")));
            return order;
        });
        b.on("Shop/submitOrder", req -> {
            JsonObject user = req.user();
            JsonObject order = mine(b, user, req.p("shop_pay_id"));
            if (!"0".equals(Backend.str(order, "pay_status"))) {
                throw Backend.fail("订单状态不可提交");
            }
            BigDecimal amount = new BigDecimal(Backend.str(order, "amount"));
            BigDecimal coupon = BigDecimal.ZERO;
            order.addProperty("coupon_id", "");
            for (JsonElement e : shop(b, Backend.str(order, "shop_id")).getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (Backend.str(c, "coupon_id").equals(req.p("coupon_id"))) {
                    if (amount.compareTo(new BigDecimal(Backend.str(c, "condition"))) < 0) {
                        throw Backend.fail("无法使用该优惠券");
                    }
                    coupon = new BigDecimal(Backend.str(c, "coupon_money"));
                    order.addProperty("coupon_id", req.p("coupon_id"));
                }
            }
            int points = "1".equals(req.p("is_use_integral")) ? usable(user, amount) : 0;
            BigDecimal owed = amount.subtract(coupon).subtract(new BigDecimal(money(points))).max(BigDecimal.ZERO);
            order.addProperty("coupon_price", coupon.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("use_integral", String.valueOf(points));
            order.addProperty("integral_money", money(points));
            order.addProperty("order_amount", owed.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("remark", req.p("remark"));
            return Backend.obj("shop_pay_id", order.get("id"));
        });
        b.on("Shop/orderList", req -> {
            JsonObject user = req.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(b)) {
                if (Backend.owns(user, o)
                        && ("-1".equals(req.p("status")) || req.p("status").equals(Backend.str(o, "pay_status")))) {
                    list.add(0, view(b, o));
                }
            }
            return list;
        });
        b.on("Shop/cancelOrder", req -> {
            JsonObject order = mine(b, req.user(), req.p("shop_pay_id"));
            if (!"0".equals(Backend.str(order, "pay_status"))) {
                throw Backend.fail("订单无法取消");
            }
            order.addProperty("pay_status", "2");
            return null;
        });
    }

    static List<JsonObject> orders(Backend b) {
        return b.state("shopOrders", ArrayList::new);
    }

    /** A paid bill: the points it used are taken, the points it earns given. */
    static void paid(Backend b, JsonObject order) {
        JsonObject user = b.users.get(Backend.str(order, "user_id"));
        Money.points(b, user, -Integer.parseInt(Backend.str(order, "use_integral")), "线下买单抵扣");
        Money.points(b, user, Integer.parseInt(Backend.str(order, "integral")), "线下买单奖励");
        order.addProperty("pay_status", "1");
    }

    private static JsonObject shop(Backend b, String id) {
        JsonObject shop = b.seedEntry("offline_shops", "shop_id", id);
        if (shop == null) {
            throw Backend.fail("商家不存在");
        }
        return shop;
    }

    /** A shop as lists read it: its region names, and its distance in metres from the point given (0 without one). */
    private static JsonObject view(JsonObject shop, String lat, String lng) {
        JsonObject v = shop.deepCopy();
        v.addProperty("province_name", Address.region(Backend.str(shop, "province")));
        v.addProperty("city_name", Address.region(Backend.str(shop, "city")));
        v.addProperty("district_name", Address.region(Backend.str(shop, "district")));
        int distance = 0;
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(shop.get("latitude").getAsDouble());
            double dLng = Math.toRadians(shop.get("longitude").getAsDouble() - Double.parseDouble(lng));
            distance = (int) Math.round(6371000 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng))));
        } catch (RuntimeException noPoint) {
            // no location given
        }
        v.addProperty("distance", distance);
        return v;
    }

    /** An order as the app reads it, with its shop and its user. */
    private static JsonObject view(Backend b, JsonObject order) {
        JsonObject v = order.deepCopy();
        JsonObject shop = shop(b, Backend.str(order, "shop_id"));
        JsonObject user = b.users.get(Backend.str(order, "user_id"));
        v.add("shop_info", Backend.obj("shop_id", shop.get("shop_id"), "shop_name", shop.get("shop_name"), "shop_img", shop.get("shop_img"),
                "shop_desc", shop.get("shop_desc"), "telephone", shop.get("telephone"), "address", shop.get("address")));
        v.add("user_info", Backend.obj("mobile", user.get("mobile"), "nickname", user.get("nickname"), "pay_points", user.get("pay_points")));
        return v;
    }

    private static JsonObject mine(Backend b, JsonObject user, String id) {
        for (JsonObject o : orders(b)) {
            if (Backend.str(o, "id").equals(id) && Backend.owns(user, o)) {
                return o;
            }
        }
        throw Backend.fail("订单不存在");
    }

    /** The amount a text starts with ("100元" is 100); none, or not above 0, is refused. */
    private static BigDecimal amount(String text) {
        Matcher m = Pattern.compile("^\\s*(\\d+(\\.\\d+)?)").matcher(text);
        if (!m.find() || new BigDecimal(m.group(1)).signum() <= 0) {
            throw Backend.fail("请输入正确的金额");
        }
        return new BigDecimal(m.group(1));
    }

    private static int reward(BigDecimal amount) {
        return amount.intValue();
    }

    /** The user's points a bill can take: all, up to its amount. */
    private static int usable(JsonObject user, BigDecimal amount) {
        return Math.min(user.get("pay_points").getAsInt(), amount.multiply(BigDecimal.valueOf(POINTS_PER_YUAN)).intValue());
    }

    private static String money(int points) {
        return BigDecimal.valueOf(points).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
    }
}
