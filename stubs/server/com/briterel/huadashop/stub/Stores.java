/*
 * Part of the stand-in backend (see Backend): the stores of the seed, their goods and followers:
 * a store's page (header for the token's user, coupons with whether the user claimed each), its
 * goods classes, following and unfollowing, and the stores a user follows.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Stores {

    static void register(Backend b) {
        b.on("Store/storeInfo", req -> {
            JsonObject store = Home.store(b, req.p("store_id"));
            if (store == null) {
                throw Backend.fail("店铺不存在");
            }
            String id = Backend.str(store, "store_id");
            JsonObject user = b.tokens.containsKey(req.p("token")) ? req.user() : null;
            if ("1".equals(req.p("type"))) {
                SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
                List<JsonObject> coupons = new ArrayList<>();
                for (JsonElement e : store.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject mine = user == null ? null : Coupons.claimed(b, user, Backend.str(c, "coupon_id"));
                    long end = mine != null ? mine.get("use_end_time").getAsLong() : System.currentTimeMillis() / 1000 + c.get("days").getAsLong() * 86400;
                    coupons.add(Backend.obj("coupon_id", Backend.str(c, "coupon_id"), "name", Backend.str(c, "name"),
                            "coupon_money", Backend.str(c, "money"), "condition", Backend.str(c, "condition"),
                            "expire_time", day.format(new Date(end * 1000)), "is_get_coupon", mine == null ? 0 : 1));
                }
                return Backend.obj("coupon", Backend.obj("coupon_list", Backend.arr(coupons)));
            }
            List<JsonObject> slides = new ArrayList<>();
            for (JsonElement e : store.getAsJsonArray("slide_img")) {
                String url = Backend.str(e.getAsJsonObject(), "ad_url");
                slides.add(Backend.obj("ad_name", Backend.str(e.getAsJsonObject(), "ad_name"),
                        "ad_img", b.url + Backend.str(e.getAsJsonObject(), "ad_img"), "ad_url", url.isEmpty() ? "" : b.url + url));
            }
            int newGoods = 0;
            for (JsonObject g : goodsOf(b, id)) {
                newGoods += "1".equals(Backend.str(g, "is_new")) ? 1 : 0;
            }
            return Backend.obj("store_name", Backend.str(store, "store_name"), "store_logo", b.url + Backend.str(store, "store_logo"),
                    "store_banner", b.url + Backend.str(store, "store_banner"), "store_phone", Backend.str(store, "store_phone"),
                    "store_collect", String.valueOf(fans(b, id).size()), "coupon_count", String.valueOf(store.getAsJsonArray("coupons").size()),
                    "goods_num", String.valueOf(goodsOf(b, id).size()), "new_goods_num", String.valueOf(newGoods),
                    "is_fans", user != null && fans(b, id).contains(Backend.str(user, "user_id")) ? 1 : 0, "slide_img", Backend.arr(slides));
        });
        b.on("Store/goodsClass", req -> {
            JsonObject store = Home.store(b, req.p("store_id"));
            if (store == null) {
                throw Backend.fail("店铺不存在");
            }
            List<JsonObject> classes = new ArrayList<>();
            for (JsonElement e : store.getAsJsonArray("classes")) {
                List<JsonObject> children = new ArrayList<>();
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                    children.add(Backend.obj("cat_id", Backend.str(c.getAsJsonObject(), "id"), "cat_name", Backend.str(c.getAsJsonObject(), "name")));
                }
                classes.add(Backend.obj("cat_name", Backend.str(e.getAsJsonObject(), "cat_name"), "children", Backend.arr(children)));
            }
            return classes;
        });
        b.on("Store/collectStore", req -> {
            JsonObject user = req.user();
            if (Home.store(b, req.p("store_id")) == null) {
                throw Backend.fail("店铺不存在");
            }
            Set<String> fans = fans(b, req.p("store_id"));
            if (fans.remove(Backend.str(user, "user_id"))) {
                req.msg = "已取消关注";
            } else {
                fans.add(Backend.str(user, "user_id"));
                req.msg = "关注成功";
            }
            return Backend.obj("is_fans", fans.contains(Backend.str(user, "user_id")) ? 1 : 0);
        });
        b.on("User/collectStores", req -> {
            JsonObject user = req.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                if (fans(b, Backend.str(store, "store_id")).contains(Backend.str(user, "user_id"))) {
                    list.add(Backend.obj("store_id", Backend.str(store, "store_id"), "store_name", Backend.str(store, "store_name"),
                            "store_logo", b.url + Backend.str(store, "store_logo")));
                }
            }
            return Backend.page(list, req.num("page", 1), 10);
        });
    }


    /** The user ids following the store. */
    static Set<String> fans(Backend b, String storeId) {
        return b.<Map<String, Set<String>>>state("fans", HashMap::new).computeIfAbsent(storeId, k -> new HashSet<>());
    }

    static List<JsonObject> goodsOf(Backend b, String storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray("goods")) {
            if (storeId.equals(Backend.str(e.getAsJsonObject(), "store_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
