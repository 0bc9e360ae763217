/*
 * Part of the stand-in backend (see Backend): the home page (banner, messages, the flash sale of
 * the current two-hour round, competitive and recommended goods) and its paged lists, computed
 * from the seed's catalogue.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Home {

    static final int RECOMMEND_PAGE = 4;
    static final int COMPETITIVE_PAGE = 2;

    static void register(Backend b) {
        b.on("Index/home", req -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                String link = Backend.str(ad, "ad_link");
                ads.add(Backend.obj("ad_code", b.url + Backend.str(ad, "ad_code"),
                        "ad_link", link.isEmpty() ? "" : b.url + link, "ad_name", Backend.str(ad, "ad_name")));
            }
            Calendar now = Calendar.getInstance();
            int round = now.get(Calendar.HOUR_OF_DAY) / 2 * 2;
            long left = (round + 2 - now.get(Calendar.HOUR_OF_DAY)) * 3600L - now.get(Calendar.MINUTE) * 60L - now.get(Calendar.SECOND);
            List<JsonObject> flash = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("flash_sale")) {
                JsonObject goods = goods(b, Backend.str(e.getAsJsonObject(), "goods_id"));
                JsonObject item = item(b, goods);
                item.addProperty("price", Backend.str(e.getAsJsonObject(), "price"));
                flash.add(item);
            }
            return Backend.obj("ad", Backend.arr(ads), "home_msg", b.seed.get("home_msg"),
                    "flashSaleGoods", Backend.obj("current_hour", String.valueOf(round), "time_diff", String.valueOf(left),
                            "flash_sale_goods", Backend.arr(flash)),
                    "competitive_product", Backend.arr(page(b, "is_competitive", 1, COMPETITIVE_PAGE)),
                    "high_quality_goods", Backend.arr(page(b, "is_recommend", 1, RECOMMEND_PAGE)));
        });
        b.on("Index/recommend", req -> page(b, "is_recommend", req.num("p", 1), RECOMMEND_PAGE));
        b.on("Index/competitive", req -> page(b, "is_competitive", req.num("p", 1), COMPETITIVE_PAGE));
    }

    /** Page p (from 1) of the goods with the flag set, as list items. */
    static List<JsonObject> page(Backend b, String flag, int p, int size) {
        List<JsonObject> flagged = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray("goods")) {
            if ("1".equals(Backend.str(e.getAsJsonObject(), flag))) {
                flagged.add(e.getAsJsonObject());
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject goods : Backend.page(flagged, p, size)) {
            items.add(item(b, goods));
        }
        return items;
    }

    static JsonObject goods(Backend b, String id) {
        return b.seedEntry("goods", "goods_id", id);
    }

    /** A goods as the app's lists read it. */
    static JsonObject item(Backend b, JsonObject goods) {
        return Backend.obj("goods_id", Backend.str(goods, "goods_id"), "goods_name", Backend.str(goods, "goods_name"),
                "original_img", b.url + Backend.str(goods, "original_img"), "shop_price", Backend.str(goods, "shop_price"),
                "price", Backend.str(goods, "shop_price"), "market_price", Backend.str(goods, "market_price"),
                "sales_sum", Backend.str(goods, "sales_sum"), "is_integral", Backend.str(goods, "is_integral"),
                "exchange_integral", Backend.str(goods, "exchange_integral"), "is_own_shop", store(b, Backend.str(goods, "store_id")).get("is_own_shop"));
    }

    static JsonObject store(Backend b, String id) {
        return b.seedEntry("stores", "store_id", id);
    }
}
