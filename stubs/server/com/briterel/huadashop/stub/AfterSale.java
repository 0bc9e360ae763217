/*
 * Part of the stand-in backend (see Backend): after-sale, a return of one goods of a received
 * order (see MyOrder). The buyer applies with a reason and photos, lists (newest first,
 * MyOrder.PAGE a page) and reads the returns, and sends the waybill once the seller asks for it;
 * the carriers to choose from are seed "express". The seller's back office is a test's own call:
 * decide(b, id, accept, remark), then refund(b, id) once the goods are back.
 *
 * A return (state "returns"): id, user_id, order_id, rec_id, goods_id, store_id, type, describe,
 * imgs (urls), remark (the seller's), shipping_name, waybill_number, addtime (epoch s),
 * refund_money (the goods' price times number), the goods' goods_name, original_img (url),
 * goods_price, spec_key_name, goods_num, and status: "0" applied, "1" accepted (waiting for the
 * waybill), "-1" refused, "2" goods sent back, "5" refunded.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AfterSale {

    static void register(Backend b) {
        b.on("Order/returnGoods", req -> {
            JsonObject o = MyOrder.mine(b, req);
            JsonObject item = null;
            for (JsonElement e : o.getAsJsonArray("order_goods")) {
                if (req.p("goods_id").equals(Backend.str(e.getAsJsonObject(), "goods_id"))) {
                    item = e.getAsJsonObject();
                }
            }
            String state = MyOrder.code(o);
            if (item == null || o.get("is_integral").getAsInt() == 1 || !"WAITCCOMMENT".equals(state) && !"FINISH".equals(state)) {
                throw Backend.fail("该商品不能申请售后");
            }
            if (of(b, Backend.str(o, "order_id"), Backend.str(item, "goods_id")) != null) {
                throw Backend.fail("该商品已申请售后");
            }
            String describe = req.need("describe", "请填写退货原因");
            JsonArray imgs = new JsonArray();
            for (String url : req.p("imgs").split(",")) {
                if (!url.isEmpty()) {
                    imgs.add(url);
                }
            }
            String id = b.newId();
            BigDecimal money = new BigDecimal(Backend.str(item, "member_goods_price")).multiply(new BigDecimal(Backend.str(item, "goods_num")));
            returns(b).add(Backend.obj("id", id, "user_id", Backend.str(o, "user_id"), "order_id", Backend.str(o, "order_id"),
                    "rec_id", Backend.str(item, "rec_id"), "goods_id", Backend.str(item, "goods_id"), "store_id", Backend.str(o, "store_id"),
                    "type", req.p("type").isEmpty() ? "1" : req.p("type"), "describe", describe, "imgs", imgs, "remark", "",
                    "shipping_name", "", "waybill_number", "", "addtime", MyOrder.now(), "refund_money", Order.money(money),
                    "goods_name", Backend.str(item, "goods_name"), "original_img", b.url + Backend.str(item, "original_img"),
                    "goods_price", Backend.str(item, "member_goods_price"), "spec_key_name", Backend.str(item, "spec_key_name"),
                    "goods_num", Backend.str(item, "goods_num"), "status", "0"));
            req.msg = "申请成功，请等待商家审核";
            return Backend.obj("id", id);
        });
        b.on("Order/returnList", req -> {
            JsonObject user = req.user();
            List<JsonObject> mine = new ArrayList<>();
            for (int i = returns(b).size() - 1; i >= 0; i--) {
                if (Backend.owns(user, returns(b).get(i))) {
                    mine.add(returns(b).get(i));
                }
            }
            return Backend.arr(Backend.page(mine, req.num("p", 1), MyOrder.PAGE));
        });
        b.on("Order/returnInfo", req -> {
            JsonObject r = mine(b, req).deepCopy();
            r.addProperty("addtimeFmt", Wallet.time(r.get("addtime").getAsLong()));
            return r;
        });
        b.on("Order/returnShipping", req -> {
            JsonObject r = mine(b, req);
            if (!"1".equals(Backend.str(r, "status"))) {
                throw Backend.fail("商家审核通过后才能填写运单号");
            }
            r.addProperty("shipping_name", req.need("express_name", "请选择物流公司"));
            r.addProperty("waybill_number", req.need("number", "请填写运单号"));
            r.addProperty("status", "2");
            req.msg = "提交成功";
            return null;
        });
        b.on("Order/expressList", req -> b.seed.getAsJsonArray("express"));
    }

    /** The back office accepts a new return (the buyer then sends the goods back) or refuses it with a remark. */
    public static void decide(Backend b, String id, boolean accept, String remark) {
        JsonObject r = byId(b, id, "0");
        r.addProperty("status", accept ? "1" : "-1");
        r.addProperty("remark", remark);
    }

    /** The back office has the goods back and refunds their price to the buyer's balance. */
    public static void refund(Backend b, String id) {
        JsonObject r = byId(b, id, "2");
        Money.credit(b, b.users.get(Backend.str(r, "user_id")), Backend.str(r, "refund_money"), "退货退款 " + id);
        r.addProperty("status", "5");
    }

    /** Every return of every user, oldest first. */
    public static List<JsonObject> returns(Backend b) {
        return b.state("returns", ArrayList::new);
    }

    /** The return of an order's goods, or null. */
    static JsonObject of(Backend b, String orderId, String goodsId) {
        for (JsonObject r : returns(b)) {
            if (orderId.equals(Backend.str(r, "order_id")) && goodsId.equals(Backend.str(r, "goods_id"))) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject mine(Backend b, Req req) {
        JsonObject user = req.user();
        for (JsonObject r : returns(b)) {
            if (req.p("id").equals(Backend.str(r, "id")) && Backend.owns(user, r)) {
                return r;
            }
        }
        throw Backend.fail("售后记录不存在");
    }

    private static JsonObject byId(Backend b, String id, String status) {
        for (JsonObject r : returns(b)) {
            if (id.equals(Backend.str(r, "id")) && status.equals(Backend.str(r, "status"))) {
                return r;
            }
        }
        throw new IllegalStateException("no return " + id + " in status " + status);
    }
}
