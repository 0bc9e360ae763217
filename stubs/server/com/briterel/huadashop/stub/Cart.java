/*
 * Part of the stand-in backend (see Backend): each user's cart lines {id, user_id, goods_id,
 * item_id, goods_num, selected}, added from the goods page, and their count for the badge.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Cart {

    static void register(Backend b) {
        b.on("Cart/addCart", req -> {
            JsonObject user = req.user();
            JsonObject goods = Home.goods(b, req.p("goods_id"));
            if (goods == null) {
                throw Backend.fail("商品不存在");
            }
            int num = req.num("goods_num", 0);
            if (num < 1) {
                throw Backend.fail("购买数量不能小于1");
            }
            String item = goods.has("spec_prices") ? req.p("item_id") : "";
            if (goods.has("spec_prices") && Goods.spec(goods, item) == null) {
                throw Backend.fail("请选择商品规格");
            }
            JsonObject line = find(b, user, Backend.str(goods, "goods_id"), item);
            int total = num + (line == null ? 0 : line.get("goods_num").getAsInt());
            if (total > Goods.stock(goods, item)) {
                throw Backend.fail("商品库存不足");
            }
            if (line == null) {
                lines(b).add(Backend.obj("id", b.newId(), "user_id", Backend.str(user, "user_id"),
                        "goods_id", Backend.str(goods, "goods_id"), "item_id", item, "goods_num", total, "selected", "1"));
            } else {
                line.addProperty("goods_num", total);
            }
            req.msg = "成功加入购物车";
            return Backend.obj("carNum", count(b, user));
        });
        b.on("Cart/cartNum", req -> Backend.obj("carNum", count(b, req.user())));
    }

    /** Every user's cart lines. */
    static List<JsonObject> lines(Backend b) {
        return b.state("cart", ArrayList::new);
    }

    static List<JsonObject> lines(Backend b, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject line : lines(b)) {
            if (Backend.str(line, "user_id").equals(Backend.str(user, "user_id"))) {
                mine.add(line);
            }
        }
        return mine;
    }

    static JsonObject find(Backend b, JsonObject user, String goodsId, String itemId) {
        for (JsonObject line : lines(b, user)) {
            if (Backend.str(line, "goods_id").equals(goodsId) && Backend.str(line, "item_id").equals(itemId)) {
                return line;
            }
        }
        return null;
    }

    /** Pieces in the user's cart. */
    static int count(Backend b, JsonObject user) {
        int n = 0;
        for (JsonObject line : lines(b, user)) {
            n += line.get("goods_num").getAsInt();
        }
        return n;
    }
}
