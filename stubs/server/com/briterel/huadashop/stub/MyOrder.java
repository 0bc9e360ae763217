/*
 * Part of the stand-in backend (see Backend): my orders after checkout (Order keeps the record;
 * its header tells the fields). The buyer lists them by state (newest first, PAGE a page), reads
 * one, cancels an unpaid or unshipped one (points, coupon and a paid amount go back), reminds the
 * seller to ship, confirms receipt, reviews each goods (an order whose goods are all reviewed is
 * finished) and deletes a finished or cancelled one. An order not paid within a day is cancelled.
 * The seller's back office is a test's own call: accept(b, orderSn) takes a paid order,
 * ship(b, orderSn) ships it.
 *
 * What this part adds to an order: order_status "1" taken or shipped, "2" received, "3" cancelled,
 * "4" finished; shipping_status "1" with shipping_time and invoice_no once shipped; confirm_time,
 * end_time, remind_time (epoch s, 0 until then); is_comment "1" on each reviewed goods.
 * Reviews are kept in state "comments": {comment_id, user_id, order_id, rec_id, goods_id,
 * goods_score, content, img (urls), is_anonymous, add_time}.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrder {

    static final int PAGE = 5;
    /** Seconds an order waits to be paid. */
    static final int PAY_SECONDS = 24 * 3600;

    static void register(Backend b) {
        b.on("Order/orderList", req -> {
            JsonObject user = req.user();
            expire(b);
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> orders = Order.orders(b);
            String type = req.p("type");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                if (Backend.owns(user, o) && ("All".equals(type) || code(o).equals(type))) {
                    list.add(o);
                }
            }
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject o : Backend.page(list, req.num("p", 1), PAGE)) {
                page.add(Backend.obj("order_id", Backend.str(o, "order_id"), "order_sn", Backend.str(o, "order_sn"),
                        "store_name", Backend.str(o, "store_name"), "order_status", Backend.str(o, "order_status"),
                        "order_status_detail", desc(o), "pay_status", Backend.str(o, "pay_status"),
                        "shipping_status", Backend.str(o, "shipping_status"), "add_time", Backend.str(o, "add_time"),
                        "is_integral", o.get("is_integral"), "integral_money", Backend.str(o, "integral_money"),
                        "order_amount", Backend.str(o, "order_amount"), "order_goods", goods(b, o)));
            }
            return Backend.arr(page);
        });
        b.on("Order/orderDetail", req -> {
            JsonObject o = mine(b, req);
            long left = o.get("add_time").getAsLong() + PAY_SECONDS - now();
            JsonObject v = Backend.obj("order_sn", Backend.str(o, "order_sn"), "consignee", Backend.str(o, "consignee"),
                    "mobile", Backend.str(o, "mobile"), "provinceName", Address.region(Backend.str(o, "province")),
                    "cityName", Address.region(Backend.str(o, "city")), "districtName", Address.region(Backend.str(o, "district")),
                    "townName", Address.region(Backend.str(o, "twon")), "address", Backend.str(o, "address"),
                    "order_status_desc", desc(o), "order_status_code", code(o),
                    "down_time", String.valueOf("WAITPAY".equals(code(o)) ? left : 0),
                    "logistics", "1".equals(Backend.str(o, "shipping_status")) ? waybill(o) : "",
                    "all_give_integral", "0", "goods_list", goods(b, o));
            for (String key : new String[]{"add_time", "pay_time", "shipping_time", "confirm_time", "end_time"}) {
                long t = o.has(key) ? o.get(key).getAsLong() : 0;
                v.addProperty(key, t == 0 ? "0" : Wallet.time(t));
            }
            for (String key : new String[]{"goods_price", "shipping_price", "coupon_price", "integral_money", "order_prom_amount", "order_amount"}) {
                v.addProperty(key, Backend.str(o, key));
            }
            return v;
        });
        b.on("Order/cancelOrder", req -> {
            JsonObject o = mine(b, req);
            if (!"WAITPAY".equals(code(o)) && !"WAITSEND".equals(code(o))) {
                throw Backend.fail("该订单不能取消");
            }
            cancel(b, o);
            req.msg = "取消成功";
            return null;
        });
        b.on("Order/remind", req -> {
            JsonObject o = mine(b, req);
            if (!"WAITSEND".equals(code(o))) {
                throw Backend.fail("该订单不需要提醒发货");
            }
            o.addProperty("remind_time", now());
            req.msg = "已提醒商家尽快发货";
            return null;
        });
        b.on("Order/confirmOrder", req -> {
            JsonObject o = mine(b, req);
            if (!"WAITRECEIVE".equals(code(o))) {
                throw Backend.fail("该订单不能确认收货");
            }
            o.addProperty("order_status", "2");
            o.addProperty("confirm_time", now());
            req.msg = "确认收货成功";
            return null;
        });
        b.on("Order/delOrder", req -> {
            JsonObject o = mine(b, req);
            if (!"CANCEL".equals(code(o)) && !"FINISH".equals(code(o))) {
                throw Backend.fail("只能删除已完成或已取消的订单");
            }
            Order.orders(b).remove(o);
            req.msg = "删除成功";
            return null;
        });
        b.on("Order/addComment", req -> {
            JsonObject user = req.user();
            JsonObject o = mine(b, req);
            JsonObject item = null;
            for (JsonElement e : o.getAsJsonArray("order_goods")) {
                if (req.p("rec_id").equals(Backend.str(e.getAsJsonObject(), "rec_id"))) {
                    item = e.getAsJsonObject();
                }
            }
            if (!"WAITCCOMMENT".equals(code(o)) || item == null) {
                throw Backend.fail("该商品不能评价");
            }
            if ("1".equals(Backend.str(item, "is_comment"))) {
                throw Backend.fail("该商品已评价");
            }
            String content = req.need("content", "请填写评价内容");
            JsonArray imgs = new JsonArray();
            for (String url : req.p("img").split(",")) {
                if (!url.isEmpty()) {
                    imgs.add(url);
                }
            }
            b.state("comments", ArrayList<JsonObject>::new).add(Backend.obj("comment_id", b.newId(), "user_id", Backend.str(user, "user_id"),
                    "order_id", Backend.str(o, "order_id"), "rec_id", Backend.str(item, "rec_id"), "goods_id", Backend.str(item, "goods_id"),
                    "goods_score", req.p("goods_score"), "content", content, "img", imgs,
                    "is_anonymous", "1".equals(req.p("is_anonymous")) ? "1" : "0", "add_time", now()));
            item.addProperty("is_comment", "1");
            boolean all = true;
            for (JsonElement e : o.getAsJsonArray("order_goods")) {
                all &= "1".equals(Backend.str(e.getAsJsonObject(), "is_comment"));
            }
            if (all) {
                o.addProperty("order_status", "4");
                o.addProperty("end_time", now());
            }
            req.msg = "评价成功";
            return null;
        });
    }

    /** The back office takes a paid order: order_status "1", not shipped yet. */
    public static void accept(Backend b, String orderSn) {
        JsonObject o = bySn(b, orderSn, "WAITSEND");
        o.addProperty("order_status", "1");
    }

    /** The back office ships a paid order with its delivery company and a new waybill number. */
    public static void ship(Backend b, String orderSn) {
        JsonObject o = bySn(b, orderSn, "WAITSEND");
        o.addProperty("order_status", "1");
        o.addProperty("shipping_status", "1");
        o.addProperty("shipping_time", now());
        o.addProperty("invoice_no", Backend.str(o, "shipping_code").toUpperCase() + b.newId());
    }

    /** The 查看物流 page: the order's carrier, waybill number and shipping time, or that it has not shipped yet. */
    static String logistics(Backend b, String orderId) {
        for (JsonObject o : Order.orders(b)) {
            if (Backend.str(o, "order_id").equals(orderId)) {
                return "1".equals(Backend.str(o, "shipping_status"))
                        ? waybill(o) + " 发货时间：" + Wallet.time(o.get("shipping_time").getAsLong()) : "商家尚未发货";
            }
        }
        return "订单不存在";
    }

    /** A shipped order's carrier and waybill number. */
    private static String waybill(JsonObject o) {
        return Backend.str(o, "shipping_name") + " 运单号：" + Backend.str(o, "invoice_no");
    }

    /** An order's state as the app's tabs and detail name it. */
    static String code(JsonObject o) {
        switch (Backend.str(o, "order_status")) {
            case "0":
            case "1":
                if ("0".equals(Backend.str(o, "pay_status"))) {
                    return "WAITPAY";
                }
                return "1".equals(Backend.str(o, "shipping_status")) ? "WAITRECEIVE" : "WAITSEND";
            case "2":
                return "WAITCCOMMENT";
            case "3":
                return "CANCEL";
            default:
                return "FINISH";
        }
    }

    private static String desc(JsonObject o) {
        List<String> codes = Arrays.asList("WAITPAY", "WAITSEND", "WAITRECEIVE", "WAITCCOMMENT", "CANCEL", "FINISH");
        return new String[]{"待支付", "待发货", "待收货", "待评价", "已取消", "已完成"}[codes.indexOf(code(o))];
    }

    /** An order's goods as lists read them: the picture's URL, and what after-sale allows. */
    private static JsonArray goods(Backend b, JsonObject o) {
        JsonArray list = new JsonArray();
        boolean received = "WAITCCOMMENT".equals(code(o)) || "FINISH".equals(code(o));
        for (JsonElement e : o.getAsJsonArray("order_goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("original_img", b.url + Backend.str(g, "original_img"));
            JsonObject r = AfterSale.of(b, Backend.str(o, "order_id"), Backend.str(g, "goods_id"));
            // -4: a return may be asked for; -3: not (yet)
            g.addProperty("return_goods_status", r != null ? Backend.str(r, "status") : received ? "-4" : "-3");
            g.addProperty("return_goods_id", r == null ? "" : Backend.str(r, "id"));
            g.addProperty("return_goods_price", r == null ? "" : Backend.str(r, "refund_money"));
            list.add(g);
        }
        return list;
    }

    /** The user's order of the request's order_id (or id), after the unpaid ones of past days are cancelled. */
    static JsonObject mine(Backend b, Req req) {
        JsonObject user = req.user();
        expire(b);
        String id = req.p("order_id").isEmpty() ? req.p("id") : req.p("order_id");
        for (JsonObject o : Order.orders(b)) {
            if (id.equals(Backend.str(o, "order_id")) && Backend.owns(user, o)) {
                return o;
            }
        }
        throw Backend.fail("订单不存在");
    }

    private static JsonObject bySn(Backend b, String orderSn, String state) {
        for (JsonObject o : Order.orders(b)) {
            if (orderSn.equals(Backend.str(o, "order_sn")) && state.equals(code(o))) {
                return o;
            }
        }
        throw new IllegalStateException("no order " + orderSn + " " + state);
    }

    /** Cancels the unpaid orders whose day to pay is over. */
    static void expire(Backend b) {
        for (JsonObject o : Order.orders(b)) {
            if ("WAITPAY".equals(code(o)) && o.get("add_time").getAsLong() + PAY_SECONDS <= now()) {
                cancel(b, o);
            }
        }
    }

    /** Cancelled: the points and coupon it took go back, and the money if paid. */
    private static void cancel(Backend b, JsonObject o) {
        JsonObject user = b.users.get(Backend.str(o, "user_id"));
        if (o.get("integral").getAsInt() > 0) {
            Money.points(b, user, o.get("integral").getAsInt(), "取消订单退还积分");
        }
        for (JsonObject c : Coupons.mine(b, user)) {
            if (c.get("id").getAsString().equals(Backend.str(o, "coupon_id"))) {
                c.addProperty("status", "0");
            }
        }
        if ("balance".equals(Backend.str(o, "pay_code")) && new BigDecimal(Backend.str(o, "order_amount")).signum() > 0) {
            Money.credit(b, user, Backend.str(o, "order_amount"), "取消订单退款 " + Backend.str(o, "order_sn"));
        }
        o.addProperty("order_status", "3");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
