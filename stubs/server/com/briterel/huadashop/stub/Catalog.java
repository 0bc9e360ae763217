/*
 * Part of the stand-in backend (see Backend): the category tree, the goods lists (by category,
 * flag, store and store class, points goods), the keyword search and the new goods, computed from
 * the seed's catalogue. A list can be sorted and filtered; the paths it hands out for that carry
 * the whole state after /index.php/Api/Goods/<action>: .../sort/<field>/sort_asc/<asc|desc>,
 * /brand_id/1_2, /spec/1_3, /attr/101, /price/min-max.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalog {

    static final int PAGE = 6;
    private static final List<String> FLAGS = Arrays.asList("is_recommend", "is_find", "is_youpin", "is_rank", "is_new", "is_integral");

    static void register(Backend b) {
        b.on("Goods/category", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("categories")) {
                list.add(Backend.obj("id", Backend.str(e.getAsJsonObject(), "id"), "mobile_name", Backend.str(e.getAsJsonObject(), "mobile_name")));
            }
            return list;
        });
        b.on("Goods/hotCategory", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : b.seed.getAsJsonArray("hot_categories")) {
                list.add(row(b, category(b, id.getAsString())));
            }
            return list;
        });
        b.on("Goods/subCategory", req -> {
            JsonObject cat = category(b, req.p("id"));
            if (cat == null) {
                throw Backend.fail("分类不存在");
            }
            List<JsonObject> list = new ArrayList<>();
            if (cat.has("children")) {
                for (JsonElement e : cat.getAsJsonArray("children")) {
                    list.add(row(b, e.getAsJsonObject()));
                }
            }
            return list;
        });
        b.on("Goods/goodsList", req -> list(b, req));
        b.on("Goods/search", req -> list(b, req));
        b.on("Goods/newGoods", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("goods")) {
                if ("1".equals(Backend.str(e.getAsJsonObject(), "is_new"))) {
                    list.add(Home.item(b, e.getAsJsonObject()));
                }
            }
            return list;
        });
    }

    private static JsonObject row(Backend b, JsonObject cat) {
        return Backend.obj("id", Backend.str(cat, "id"), "mobile_name", Backend.str(cat, "mobile_name"),
                "image", b.url + Backend.str(cat, "image"));
    }

    /** A category of any level, or null. */
    static JsonObject category(Backend b, String id) {
        for (JsonElement e : b.seed.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (Backend.str(cat, "id").equals(id)) {
                return cat;
            }
            for (JsonElement c : cat.getAsJsonArray("children")) {
                if (Backend.str(c.getAsJsonObject(), "id").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** One page of the goods the request selects, with its sort paths and filter menus. */
    private static JsonObject list(Backend b, Req req) {
        Map<String, String> state = new LinkedHashMap<>(req.params);
        for (String k : new String[]{"c", "a", "m", "p"}) {
            state.remove(k);
        }
        String base = "/index.php/Api/" + req.p("c") + "/" + req.p("a");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray("goods")) {
            if (matches(b, e.getAsJsonObject(), req)) {
                found.add(e.getAsJsonObject());
            }
        }
        String sort = req.p("sort");
        if (!sort.isEmpty()) {
            Comparator<JsonObject> by = Comparator.comparing((JsonObject g) -> new BigDecimal(Backend.str(g, sort) == null ? "0" : Backend.str(g, sort)));
            found.sort("asc".equals(req.p("sort_asc")) ? by : by.reversed());
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : Backend.page(found, req.num("p", 1), PAGE)) {
            goods.add(Home.item(b, g));
        }
        Map<String, String> unsorted = new LinkedHashMap<>(state);
        unsorted.remove("sort");
        unsorted.remove("sort_asc");
        boolean priceDesc = "shop_price".equals(sort) && !"asc".equals(req.p("sort_asc"));
        return Backend.obj("goods_list", Backend.arr(goods),
                "orderby_default", path(base, unsorted),
                "orderby_is_new", path(base, with(unsorted, "sort", "is_new", "sort_asc", "desc")),
                "orderby_sales_sum", path(base, with(unsorted, "sort", "sales_sum", "sort_asc", "desc")),
                "orderby_comment_count", path(base, with(unsorted, "sort", "comment_count", "sort_asc", "desc")),
                "orderby_price", path(base, with(unsorted, "sort", "shop_price", "sort_asc", priceDesc ? "asc" : "desc")),
                "filter_menu", menu(b, base, state),
                "filter_brand", brands(b, base, state, found),
                "filter_spec", specs(base, state, found),
                "filter_attr", attrs(b, base, state, found),
                "filter_price", new JsonArray());
    }

    private static boolean matches(Backend b, JsonObject g, Req req) {
        String store = req.p("store_id");
        if (!store.isEmpty() && !"0".equals(store) && !"null".equals(store) && !store.equals(Backend.str(g, "store_id"))) {
            return false;
        }
        for (String flag : FLAGS) {
            if ("1".equals(req.p(flag)) && !"1".equals(Backend.str(g, flag))) {
                return false;
            }
        }
        String cat = req.p("id");
        JsonObject top = category(b, cat);
        if (!cat.isEmpty() && !"0".equals(cat) && !cat.equals(Backend.str(g, "cat_id"))
                && !(top != null && top.has("children") && ids(top.getAsJsonArray("children"), "id").contains(Backend.str(g, "cat_id")))) {
            return false;
        }
        String storeCat = req.p("store_cat_id");
        if (!storeCat.isEmpty() && !"0".equals(storeCat) && !storeCat.equals(Backend.str(g, "store_cat_id"))
                && !storeCat.equals(storeClassParent(b, g))) {
            return false;
        }
        String q = req.p("q").trim().toLowerCase();
        if (!q.isEmpty() && !Backend.str(g, "goods_name").toLowerCase().contains(q)) {
            return false;
        }
        if (!req.p("brand_id").isEmpty() && !split(req.p("brand_id")).contains(Backend.str(g, "brand_id"))) {
            return false;
        }
        for (String item : split(req.p("spec"))) {
            if (specName(g, item) == null) {
                return false;
            }
        }
        for (String item : split(req.p("attr"))) {
            if (attr(b, item) == null || !ids(attr(b, item).getAsJsonArray("goods"), null).contains(Backend.str(g, "goods_id"))) {
                return false;
            }
        }
        String[] price = req.p("price").split("-");
        if (price.length == 2) {
            BigDecimal p = new BigDecimal(Backend.str(g, "shop_price"));
            try {
                return p.compareTo(new BigDecimal(price[0])) >= 0 && p.compareTo(new BigDecimal(price[1])) <= 0;
            } catch (NumberFormatException e) {
                throw Backend.fail("价格区间有误");
            }
        }
        return true;
    }

    /** The store class id above the goods' store class. */
    private static String storeClassParent(Backend b, JsonObject g) {
        for (JsonElement c : Home.store(b, Backend.str(g, "store_id")).getAsJsonArray("classes")) {
            if (ids(c.getAsJsonObject().getAsJsonArray("children"), "id").contains(Backend.str(g, "store_cat_id"))) {
                return Backend.str(c.getAsJsonObject(), "id");
            }
        }
        return null;
    }

    /** The spec name of the goods' spec item, or null when the goods lacks it. */
    private static String specName(JsonObject g, String itemId) {
        if (g.has("specs")) {
            for (JsonElement s : g.getAsJsonArray("specs")) {
                if (ids(s.getAsJsonObject().getAsJsonArray("spec_list"), "item_id").contains(itemId)) {
                    return Backend.str(s.getAsJsonObject(), "spec_name");
                }
            }
        }
        return null;
    }

    /** An attribute value {id, name, goods[]} with its attribute's name as "attr". */
    private static JsonObject attr(Backend b, String id) {
        for (JsonElement a : b.seed.getAsJsonArray("attributes")) {
            for (JsonElement item : a.getAsJsonObject().getAsJsonArray("items")) {
                if (Backend.str(item.getAsJsonObject(), "id").equals(id)) {
                    JsonObject value = item.getAsJsonObject().deepCopy();
                    value.addProperty("attr", Backend.str(a.getAsJsonObject(), "name"));
                    return value;
                }
            }
        }
        return null;
    }

    /** The chosen conditions, each with the path that drops it. */
    private static JsonArray menu(Backend b, String base, Map<String, String> state) {
        JsonArray menu = new JsonArray();
        for (String id : split(state.get("brand_id"))) {
            menu.add(Backend.obj("name", "品牌:" + brandName(b, id), "href", path(base, without(state, "brand_id", id))));
        }
        for (String id : split(state.get("spec"))) {
            for (JsonElement g : b.seed.getAsJsonArray("goods")) {
                String name = specName(g.getAsJsonObject(), id);
                if (name != null) {
                    menu.add(Backend.obj("name", name + ":" + itemName(g.getAsJsonObject(), id), "href", path(base, without(state, "spec", id))));
                    break;
                }
            }
        }
        for (String id : split(state.get("attr"))) {
            JsonObject value = attr(b, id);
            if (value != null) {
                menu.add(Backend.obj("name", Backend.str(value, "attr") + ":" + Backend.str(value, "name"), "href", path(base, without(state, "attr", id))));
            }
        }
        if (state.containsKey("price")) {
            Map<String, String> rest = new LinkedHashMap<>(state);
            rest.remove("price");
            menu.add(Backend.obj("name", "价格:" + state.get("price"), "href", path(base, rest)));
        }
        return menu;
    }

    private static JsonArray brands(Backend b, String base, Map<String, String> state, List<JsonObject> found) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("brands")) {
            String id = Backend.str(e.getAsJsonObject(), "id");
            if (!split(state.get("brand_id")).contains(id) && ids(found, "brand_id").contains(id)) {
                list.add(Backend.obj("id", e.getAsJsonObject().get("id"), "name", Backend.str(e.getAsJsonObject(), "name"),
                        "href", path(base, adding(state, "brand_id", id))));
            }
        }
        return list;
    }

    private static JsonArray specs(String base, Map<String, String> state, List<JsonObject> found) {
        Map<String, JsonArray> byName = new LinkedHashMap<>();
        List<String> seen = new ArrayList<>(split(state.get("spec")));
        for (JsonObject g : found) {
            if (!g.has("specs")) {
                continue;
            }
            for (JsonElement s : g.getAsJsonArray("specs")) {
                for (JsonElement i : s.getAsJsonObject().getAsJsonArray("spec_list")) {
                    String id = Backend.str(i.getAsJsonObject(), "item_id");
                    if (!seen.contains(id)) {
                        seen.add(id);
                        byName.computeIfAbsent(Backend.str(s.getAsJsonObject(), "spec_name"), k -> new JsonArray())
                                .add(Backend.obj("id", Integer.valueOf(id), "name", Backend.str(i.getAsJsonObject(), "item"),
                                        "href", path(base, adding(state, "spec", id))));
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byName.entrySet()) {
            list.add(Backend.obj("name", e.getKey(), "item", e.getValue()));
        }
        return list;
    }

    private static JsonArray attrs(Backend b, String base, Map<String, String> state, List<JsonObject> found) {
        JsonArray list = new JsonArray();
        List<String> goodsIds = ids(found, "goods_id");
        for (JsonElement a : b.seed.getAsJsonArray("attributes")) {
            JsonArray items = new JsonArray();
            for (JsonElement i : a.getAsJsonObject().getAsJsonArray("items")) {
                String id = Backend.str(i.getAsJsonObject(), "id");
                List<String> of = ids(i.getAsJsonObject().getAsJsonArray("goods"), null);
                of.retainAll(goodsIds);
                if (!split(state.get("attr")).contains(id) && !of.isEmpty()) {
                    items.add(Backend.obj("id", i.getAsJsonObject().get("id"), "name", Backend.str(i.getAsJsonObject(), "name"),
                            "href", path(base, adding(state, "attr", id))));
                }
            }
            if (items.size() > 0) {
                list.add(Backend.obj("name", Backend.str(a.getAsJsonObject(), "name"), "item", items));
            }
        }
        return list;
    }

    private static String brandName(Backend b, String id) {
        JsonObject brand = b.seedEntry("brands", "id", id);
        return brand == null ? id : Backend.str(brand, "name");
    }

    private static String itemName(JsonObject g, String itemId) {
        for (JsonElement s : g.getAsJsonArray("specs")) {
            for (JsonElement i : s.getAsJsonObject().getAsJsonArray("spec_list")) {
                if (Backend.str(i.getAsJsonObject(), "item_id").equals(itemId)) {
                    return Backend.str(i.getAsJsonObject(), "item");
                }
            }
        }
        return itemId;
    }

    private static String path(String base, Map<String, String> state) {
        StringBuilder path = new StringBuilder(base);
        for (Map.Entry<String, String> e : state.entrySet()) {
            path.append('/').append(e.getKey()).append('/').append(e.getValue());
        }
        return path.toString();
    }

    private static Map<String, String> with(Map<String, String> state, String... kv) {
        Map<String, String> copy = new LinkedHashMap<>(state);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            copy.put(kv[i], kv[i + 1]);
        }
        return copy;
    }

    /** The state with id added to the "_" joined list under key. */
    private static Map<String, String> adding(Map<String, String> state, String key, String id) {
        List<String> ids = split(state.get(key));
        ids.add(id);
        return with(state, key, String.join("_", ids));
    }

    private static Map<String, String> without(Map<String, String> state, String key, String id) {
        List<String> ids = split(state.get(key));
        ids.remove(id);
        Map<String, String> copy = with(state, key, String.join("_", ids));
        if (ids.isEmpty()) {
            copy.remove(key);
        }
        return copy;
    }

    private static List<String> split(String list) {
        List<String> ids = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            ids.addAll(Arrays.asList(list.split("_")));
        }
        return ids;
    }

    /** The values of key in each object (or the strings themselves when key is null). */
    private static List<String> ids(Iterable<? extends JsonElement> items, String key) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : items) {
            ids.add(key == null ? e.getAsString() : Backend.str(e.getAsJsonObject(), key));
        }
        return ids;
    }
}
