/*
 * Part of the stand-in backend (see Backend): a goods' detail page (pictures, prices, promotion,
 * specs with their prices and stock, store card) and whether the user collected it; the goods a
 * user collected.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Goods {

    static void register(Backend b) {
        b.on("Goods/goodsInfo", req -> {
            JsonObject goods = Home.goods(b, req.p("id"));
            if (goods == null) {
                throw Backend.fail("商品不存在");
            }
            JsonObject user = b.tokens.containsKey(req.p("token")) ? req.user() : null;
            JsonObject store = Home.store(b, Backend.str(goods, "store_id"));
            JsonObject detail = Home.item(b, goods);
            detail.addProperty("store_id", Backend.str(goods, "store_id"));
            detail.addProperty("store_count", String.valueOf(stock(goods, null)));
            detail.addProperty("is_collect", user != null && collects(b, user).contains(Backend.str(goods, "goods_id")) ? 1 : 0);
            detail.addProperty("levle", "");
            detail.addProperty("exchange_integral_money", new BigDecimal(Backend.str(goods, "shop_price")).intValue());
            detail.addProperty("point_price", Backend.str(goods, "market_price"));
            List<JsonObject> gallery = new ArrayList<>();
            for (JsonElement e : goods.getAsJsonArray("gallery")) {
                gallery.add(Backend.obj("image_url", b.url + e.getAsString()));
            }
            JsonObject activity = Backend.obj("prom_type", "0");
            JsonObject prom = goods.getAsJsonObject("prom");
            if (prom != null) {
                long now = System.currentTimeMillis() / 1000;
                activity = Backend.obj("prom_type", Backend.str(prom, "prom_type"), "prom_price", Backend.str(prom, "prom_price"),
                        "prom_start_time", String.valueOf(now - 3600), "prom_end_time", String.valueOf(now + prom.get("hours").getAsLong() * 3600));
            }
            return Backend.obj("goods", detail, "gallery", Backend.arr(gallery), "activity", activity,
                    "couponList", new JsonArray(),
                    "goods_spec_list", goods.has("specs") ? goods.get("specs") : new JsonArray(),
                    "spec_goods_price", goods.has("spec_prices") ? goods.get("spec_prices") : new JsonArray(),
                    "store", Backend.obj("store_id", Backend.str(store, "store_id"), "store_name", Backend.str(store, "store_name"),
                            "store_logo", b.url + Backend.str(store, "store_logo"), "store_presales", Backend.str(store, "store_presales"),
                            "store_collect", String.valueOf(Stores.fans(b, Backend.str(store, "store_id")).size()),
                            "store_goods_num", String.valueOf(Stores.goodsOf(b, Backend.str(store, "store_id")).size())));
        });
        b.on("Goods/collectGoods", req -> {
            JsonObject user = req.user();
            Set<String> collects = collects(b, user);
            String id = req.need("goods_id", "商品不存在");
            if (collects.remove(id)) {
                req.msg = "已取消收藏";
            } else {
                collects.add(id);
                req.msg = "收藏成功";
            }
            return Backend.obj("is_collect", collects.contains(id) ? 1 : 0);
        });
        b.on("User/collectGoods", req -> {
            Set<String> collects = collects(b, req.user());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("goods")) {
                if (collects.contains(Backend.str(e.getAsJsonObject(), "goods_id"))) {
                    list.add(Home.item(b, e.getAsJsonObject()));
                }
            }
            return Backend.page(list, req.num("page", 1), 10);
        });
    }

    /** The goods ids the user collected. */
    static Set<String> collects(Backend b, JsonObject user) {
        return b.<java.util.Map<String, Set<String>>>state("collects", java.util.HashMap::new)
                .computeIfAbsent(Backend.str(user, "user_id"), k -> new HashSet<>());
    }

    /** The spec price entry of item_id, or null when the goods has no specs or no such item. */
    static JsonObject spec(JsonObject goods, String itemId) {
        if (goods.has("spec_prices")) {
            for (JsonElement e : goods.getAsJsonArray("spec_prices")) {
                if (Backend.str(e.getAsJsonObject(), "item_id").equals(itemId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Stock of the spec item (or of the goods when it has no specs, or none is given). */
    static int stock(JsonObject goods, String itemId) {
        JsonObject spec = spec(goods, itemId);
        return spec != null ? spec.get("store_count").getAsInt() : goods.get("store_count").getAsInt();
    }

    /** Price of the spec item, or the shop price. */
    static BigDecimal price(JsonObject goods, String itemId) {
        JsonObject spec = spec(goods, itemId);
        return new BigDecimal(Backend.str(spec != null ? spec : goods, spec != null ? "price" : "shop_price"));
    }
}
