/*
 * Part of the stand-in backend (see Backend): each user's delivery addresses. Their region ids
 * are those of the app's own region list (src/main/assets/region.json), which gives the names.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Address {

    private static Map<String, String> regions;

    static void register(Backend b) {
        b.on("Address/addressList", req -> {
            String userId = Backend.str(req.user(), "user_id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : addresses(b)) {
                if (userId.equals(Backend.str(a, "user_id"))) {
                    mine.add(view(a));
                }
            }
            if (!"1".equals(req.p("is_default"))) {
                return mine;
            }
            for (JsonObject a : mine) {
                if ("1".equals(Backend.str(a, "is_default"))) {
                    return a;
                }
            }
            return new JsonObject();
        });
        b.on("Address/addAddress", req -> {
            JsonObject user = req.user();
            String consignee = req.need("consignee", "请输入收货人");
            String mobile = req.need("mobile", "请输入手机号");
            String address = req.need("address", "请填写详细地址");
            if (region(req.p("province")) == null || region(req.p("city")) == null || region(req.p("district")) == null) {
                throw Backend.fail("请选择地区");
            }
            JsonObject a;
            if (req.p("address_id").isEmpty()) {
                a = Backend.obj("address_id", b.newId(), "user_id", Backend.str(user, "user_id"), "is_default", "0");
                addresses(b).add(a);
            } else {
                a = find(b, user, req.p("address_id"));
            }
            a.addProperty("consignee", consignee);
            a.addProperty("mobile", mobile);
            a.addProperty("province", req.p("province"));
            a.addProperty("city", req.p("city"));
            a.addProperty("district", req.p("district"));
            a.addProperty("twon", req.p("twon"));
            a.addProperty("address", address);
            if ("1".equals(req.p("is_default"))) {
                setDefault(b, a);
            } else {
                a.addProperty("is_default", "0");
            }
            req.msg = "保存成功";
            return null;
        });
        b.on("Address/setDefault", req -> {
            setDefault(b, find(b, req.user(), req.p("address_id")));
            req.msg = "设置成功";
            return null;
        });
        b.on("Address/delAddress", req -> {
            addresses(b).remove(find(b, req.user(), req.p("id")));
            req.msg = "删除成功";
            return null;
        });
    }

    /** The user's address with this id, or a refusal. */
    static JsonObject find(Backend b, JsonObject user, String id) {
        for (JsonObject a : addresses(b)) {
            if (id.equals(Backend.str(a, "address_id")) && Backend.str(user, "user_id").equals(Backend.str(a, "user_id"))) {
                return a;
            }
        }
        throw Backend.fail("地址不存在");
    }

    /** The user's default address, or null. */
    static JsonObject defaultOf(Backend b, JsonObject user) {
        for (JsonObject a : addresses(b)) {
            if ("1".equals(Backend.str(a, "is_default")) && Backend.str(user, "user_id").equals(Backend.str(a, "user_id"))) {
                return a;
            }
        }
        return null;
    }

    /** An address as the app reads it, with its region names. */
    static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.addProperty("province_name", region(Backend.str(a, "province")));
        v.addProperty("city_name", region(Backend.str(a, "city")));
        v.addProperty("district_name", region(Backend.str(a, "district")));
        return v;
    }

    /** The name of a province, city or district id, or null. */
    static synchronized String region(String id) {
        if (regions == null) {
            regions = new HashMap<>();
            try {
                String json = new String(Files.readAllBytes(Paths.get("src/main/assets/region.json")), StandardCharsets.UTF_8);
                readRegions(JsonParser.parseString(json).getAsJsonArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return regions.get(id);
    }

    private static void readRegions(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            regions.put(Backend.str(r, "id"), Backend.str(r, "name"));
            if (r.has("children")) {
                readRegions(r.getAsJsonArray("children"));
            }
        }
    }

    private static void setDefault(Backend b, JsonObject address) {
        for (JsonObject a : addresses(b)) {
            if (Backend.str(address, "user_id").equals(Backend.str(a, "user_id"))) {
                a.addProperty("is_default", a == address ? "1" : "0");
            }
        }
    }

    private static List<JsonObject> addresses(Backend b) {
        return b.state("addresses", ArrayList::new);
    }
}
