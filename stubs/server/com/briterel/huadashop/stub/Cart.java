/*
 * Part of the stand-in backend (see Backend): each user's cart lines {id, user_id, goods_id,
 * item_id, goods_num, selected}, added from the goods page, and their count for the badge; the
 * cart grouped by store with the total of the selected lines, after the changes of quantity and
 * selection the app sends with it; deleting lines.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cart {

    static void register(Backend b) {
        b.on("Cart/addCart", req -> {
            JsonObject user = req.user();
            JsonObject asked = line(b, req);
            String item = Backend.str(asked, "item_id");
            JsonObject line = find(b, user, Backend.str(asked, "goods_id"), item);
            int total = asked.get("goods_num").getAsInt() + (line == null ? 0 : line.get("goods_num").getAsInt());
            if (total > Goods.stock(Home.goods(b, Backend.str(asked, "goods_id")), item)) {
                throw Backend.fail("商品库存不足");
            }
            if (line == null) {
                asked.addProperty("id", b.newId());
                asked.addProperty("user_id", Backend.str(user, "user_id"));
                lines(b).add(asked);
            } else {
                line.addProperty("goods_num", total);
            }
            req.msg = "成功加入购物车";
            return Backend.obj("carNum", count(b, user));
        });
        b.on("Cart/cartNum", req -> Backend.obj("carNum", count(b, req.user())));
        b.on("Cart/cartList", req -> {
            JsonObject user = req.user();
            // 先应用 cart_form_data 中的改动 {cartID, goodsNum, storeCount, selected}
            String form = req.p("cart_form_data").isEmpty() ? "[]" : req.p("cart_form_data");
            for (JsonElement e : JsonParser.parseString(form).getAsJsonArray()) {
                JsonObject change = e.getAsJsonObject();
                JsonObject line = line(b, user, Backend.str(change, "cartID"));
                int num = change.get("goodsNum").getAsInt();
                if (num < 1) {
                    throw Backend.fail("购买数量不能小于1");
                }
                if (num > Goods.stock(Home.goods(b, Backend.str(line, "goods_id")), Backend.str(line, "item_id"))) {
                    throw Backend.fail("商品库存不足");
                }
                line.addProperty("goods_num", num);
                line.addProperty("selected", "1".equals(Backend.str(change, "selected")) ? "1" : "0");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> stores = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> store : byStore(b, lines(b, user)).entrySet()) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject line : store.getValue()) {
                    items.add(view(b, line));
                    if ("1".equals(Backend.str(line, "selected"))) {
                        total = total.add(amount(b, line));
                    }
                }
                stores.add(Backend.obj("store_id", Integer.valueOf(store.getKey()),
                        "store_name", Backend.str(Home.store(b, store.getKey()), "store_name"), "cartList", Backend.arr(items)));
            }
            return Backend.obj("total_price", Backend.obj("total_fee", Order.money(total)), "storeList", Backend.arr(stores));
        });
        b.on("Cart/delCart", req -> {
            JsonObject user = req.user();
            List<String> ids = Arrays.asList(req.need("ids", "请先选择要删除的商品").split(","));
            lines(b).removeIf(line -> Backend.owns(user, line)
                    && ids.contains(Backend.str(line, "id")));
            req.msg = "删除成功";
            return null;
        });
    }

    /** The user's cart line with this id, or a refusal. */
    static JsonObject line(Backend b, JsonObject user, String id) {
        for (JsonObject line : lines(b, user)) {
            if (Backend.str(line, "id").equals(id)) {
                return line;
            }
        }
        throw Backend.fail("购物车中没有该商品");
    }

    /** Lines by store id, stores in the order their first line came. */
    static Map<String, List<JsonObject>> byStore(Backend b, List<JsonObject> lines) {
        Map<String, List<JsonObject>> stores = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            String store = Backend.str(Home.goods(b, Backend.str(line, "goods_id")), "store_id");
            stores.computeIfAbsent(store, k -> new ArrayList<>()).add(line);
        }
        return stores;
    }

    /** Unit price of a line's goods: the promotion price while there is one, else the spec's or the shop price. */
    static BigDecimal price(Backend b, JsonObject line) {
        JsonObject goods = Home.goods(b, Backend.str(line, "goods_id"));
        JsonObject prom = goods.getAsJsonObject("prom");
        return prom != null ? new BigDecimal(Backend.str(prom, "prom_price")) : Goods.price(goods, Backend.str(line, "item_id"));
    }

    static BigDecimal amount(Backend b, JsonObject line) {
        return price(b, line).multiply(new BigDecimal(line.get("goods_num").getAsInt()));
    }

    /** A line (cart or buy-now) as the cart and order screens read it. */
    static JsonObject view(Backend b, JsonObject line) {
        JsonObject goods = Home.goods(b, Backend.str(line, "goods_id"));
        JsonObject spec = Goods.spec(goods, Backend.str(line, "item_id"));
        return Backend.obj("id", Backend.str(line, "id"), "goods_id", Backend.str(goods, "goods_id"),
                "goods_name", Backend.str(goods, "goods_name"), "original_img", b.url + Backend.str(goods, "original_img"),
                "market_price", Backend.str(goods, "market_price"), "member_goods_price", Order.money(price(b, line)),
                "goods_num", Backend.str(line, "goods_num"), "spec_key_name", spec == null ? "" : Backend.str(spec, "key_name"),
                "selected", Backend.str(line, "selected"), "store_count", String.valueOf(Goods.stock(goods, Backend.str(line, "item_id"))));
    }

    /** The goods_id, item_id and goods_num of a request as a line, checked against the goods. */
    static JsonObject line(Backend b, Req req) {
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
        if (num > Goods.stock(goods, item)) {
            throw Backend.fail("商品库存不足");
        }
        return Backend.obj("goods_id", Backend.str(goods, "goods_id"), "item_id", item, "goods_num", num, "selected", "1");
    }

    /** Every user's cart lines. */
    static List<JsonObject> lines(Backend b) {
        return b.state("cart", ArrayList::new);
    }

    static List<JsonObject> lines(Backend b, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject line : lines(b)) {
            if (Backend.owns(user, line)) {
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
