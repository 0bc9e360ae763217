/*
 * Part of the stand-in backend (see Backend): the partner programmes. Each user's applications,
 * by kind: "startup" (city partner), "shareholder" (startup partner), "addseller" (merchant
 * entry), and "entre" (the entrepreneur upgrade, see Entre), each with its fee's pay_status and
 * its audit trail (check_detail); the store kinds and the three-level business categories. An
 * audit decision is the operator's: only audit(), a test's own call as a back office would make
 * it, decides.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Partner {

    static void register(Backend b) {
        b.on("Partner/roleType", req -> Backend.obj("agent", req.p("agent"), "level", Backend.str(req.user(), "level")));
        b.on("Partner/myApply", req -> {
            JsonObject user = req.user();
            switch (req.p("agent")) {
                case "1":
                    return Backend.obj("start_data", orEmpty(mine(b, "startup", user)));
                case "2":
                    JsonObject share = orEmpty(mine(b, "shareholder", user));
                    share.add("empowerment", b.seed.getAsJsonObject("partner").get("empowerment"));
                    return Backend.obj("shareholder", share);
                case "3":
                    return Backend.obj("applystore", orEmpty(mine(b, "addseller", user)));
                default:
                    throw Backend.fail("参数错误");
            }
        });
        b.on("Partner/applyHolder", req -> {
            String people = req.need("contact_people", "请完整填写必填信息");
            String phone = req.need("contact_phone", "请完整填写必填信息");
            String province = region(req, "province"), city = region(req, "city"), district = region(req, "district");
            JsonObject app = submit(b, "startup", req.user(), req.p("start_id"));
            set(app, "contact_people", people, "contact_phone", phone, "province", province, "city", city,
                    "district", district, "province_name", Address.region(province), "city_name", Address.region(city),
                    "district_name", Address.region(district), "recommend_people", req.p("recommend_people"),
                    "recommend_phone", req.p("recommend_phone"), "recommend_company", req.p("recommend_company"),
                    "apply_type", req.num("apply_type", 2), "remark", req.p("remark"),
                    "bail_cash", Backend.str(b.seed.getAsJsonObject("partner"), "holder_fee"));
            return Backend.obj("start_id", Backend.str(app, "id"), "amount", Backend.str(app, "bail_cash"));
        });
        b.on("Partner/applyPartner", req -> {
            String people = req.need("contact_people", "请完整填写信息");
            String phone = req.need("contact_phone", "请完整填写信息");
            String certificate = req.need("certificate", "请完整填写信息");
            String recommend = req.need("recommend_phone", "请完整填写信息");
            JsonObject app = submit(b, "shareholder", req.user(), req.p("share_id"));
            set(app, "contact_people", people, "contact_phone", phone, "certificate", certificate,
                    "recommend_phone", recommend, "create_time", Backend.str(app, "add_time"),
                    "bail_cash", Backend.str(b.seed.getAsJsonObject("partner"), "partner_fee"));
            return Backend.obj("share_id", Backend.str(app, "id"), "amount", Backend.str(app, "bail_cash"));
        });
        b.on("Partner/applyStore", req -> {
            JsonObject user = req.user();
            JsonObject kind = kind(b, req.p("sc_id"));
            if (kind == null) {
                throw Backend.fail("请选择店铺性质");
            }
            JsonArray category = new JsonArray();
            for (JsonElement e : JsonParser.parseString(req.need("store_category", "请选择经营类目")).getAsJsonArray()) {
                JsonObject c = new JsonObject();
                for (String level : new String[]{"cat1", "cat2", "cat3"}) {
                    JsonObject cat = e.getAsJsonObject().has(level) ? storeClass(b, e.getAsJsonObject().get(level).getAsString()) : null;
                    c.add(level, cat == null ? null : Backend.obj("id", Backend.str(cat, "id"), "name", Backend.str(cat, "name")));
                }
                category.add(c);
            }
            JsonObject old = mine(b, "addseller", user);
            if (old != null && !req.p("apply_type").equals(Backend.str(old, "apply_type"))) {
                throw Backend.fail("您已申请过商家入驻");
            }
            JsonObject app = submit(b, "addseller", user, req.p("apply_store_id"));
            for (String key : new String[]{"company_name", "company_address", "contacts_name", "contacts_mobile",
                    "contacts_email", "business_licence_number", "store_name", "store_address", "store_person_name",
                    "store_person_mobile", "store_person_email", "seller_name", "store_person_identity",
                    "bank_account_name", "bank_account_number", "bank_branch_name", "apply_type"}) {
                app.addProperty(key, req.p(key));
            }
            for (String area : new String[]{"company", "store", "bank"}) {
                for (String level : new String[]{"province", "city", "district"}) {
                    String id = req.p(area + "_" + level);
                    set(app, area + "_" + level, id.isEmpty() ? null : id, area + "_" + level + "_name", Address.region(id));
                }
            }
            JsonArray licence = new JsonArray();
            if (!req.p("business_licence_cert").isEmpty()) {
                licence.add(req.p("business_licence_cert"));
            }
            set(app, "business_licence_cert", licence, "store_person_cert", JsonParser.parseString(req.need("store_person_cert", "请选择身份证照片")),
                    "store_category", category, "sc_id", kind.get("sc_id"), "sc_name", Backend.str(kind, "sc_name"), "sc_bail", kind.get("sc_bail"));
            return Backend.obj("apply_store_id", Backend.str(app, "id"), "amount", Backend.str(app, "sc_bail"), "pay_status", app.get("pay_status"));
        });
        b.on("Partner/storeKinds", req -> b.seed.getAsJsonArray("store_kinds"));
        b.on("Partner/storeClass", req -> {
            JsonObject parent = storeClass(b, req.p("parent_id"));
            List<JsonObject> list = new ArrayList<>();
            JsonArray children = "0".equals(req.p("parent_id")) ? b.seed.getAsJsonArray("store_classes")
                    : parent == null || !parent.has("children") ? new JsonArray() : parent.getAsJsonArray("children");
            for (JsonElement e : children) {
                list.add(Backend.obj("id", e.getAsJsonObject().get("id"), "name", Backend.str(e.getAsJsonObject(), "name")));
            }
            return list;
        });
    }

    /**
     * Test call, as the back office decides: status 1 passes, 2 refuses the application of this
     * kind (entre, startup, shareholder, addseller) and id, with the reason, in its audit trail.
     */
    public static void audit(Backend b, String kind, String id, int status, String reason) {
        trail(find(b, kind, id), kind, status, reason);
    }

    /** Every application of a kind, oldest first. */
    static List<JsonObject> apps(Backend b, String kind) {
        return b.state("apply_" + kind, ArrayList::new);
    }

    static JsonObject find(Backend b, String kind, String id) {
        for (JsonObject app : apps(b, kind)) {
            if (Backend.str(app, "id").equals(id)) {
                return app;
            }
        }
        return null;
    }

    /** The user's latest application of a kind, or null. */
    static JsonObject mine(Backend b, String kind, JsonObject user) {
        JsonObject last = null;
        for (JsonObject app : apps(b, kind)) {
            if (Backend.owns(user, app)) {
                last = app;
            }
        }
        return last;
    }

    static int status(String kind, JsonObject app) {
        return app.get("addseller".equals(kind) ? "apply_state" : "status").getAsInt();
    }

    /** A new application of the user, unpaid and submitted for audit. */
    static JsonObject add(Backend b, String kind, JsonObject user) {
        String id = b.newId();
        JsonObject app = Backend.obj("id", id, "entre".equals(kind) ? "order_sn" : "apply_order_sn",
                new SimpleDateFormat("yyyyMMdd").format(new Date()) + id, "user_id", Backend.str(user, "user_id"),
                "pay_status", 0, "check_detail", new JsonArray());
        trail(app, kind, 0, "");
        apps(b, kind).add(app);
        return app;
    }

    /** Sets the audit state and adds it to the trail; the store reads the latest as review_msg and add_time. */
    static void trail(JsonObject app, String kind, int status, String reason) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        set(app, "addseller".equals(kind) ? "apply_state" : "status", status, "review_msg", reason, "add_time", now);
        app.getAsJsonArray("check_detail").add(Backend.obj("status", status, "reason", reason, "time", now));
    }

    /**
     * The application a form fills: a new one; or, with the id of the user's refused one, that one
     * submitted again (a pending or passed one can't be).
     */
    private static JsonObject submit(Backend b, String kind, JsonObject user, String id) {
        JsonObject app = mine(b, kind, user);
        if (id.isEmpty() && app != null) {
            throw Backend.fail("您已提交过申请");
        }
        if (id.isEmpty()) {
            return add(b, kind, user);
        }
        if (app == null || !id.equals(Backend.str(app, "id"))) {
            throw Backend.fail("申请不存在");
        }
        if (status(kind, app) != 2) {
            throw Backend.fail("当前状态无法重新提交，耐心等待审核！");
        }
        trail(app, kind, 0, "");
        return app;
    }

    private static String region(Req req, String key) {
        String id = req.p(key);
        if (Address.region(id) == null) {
            throw Backend.fail("请完整填写必填信息");
        }
        return id;
    }

    private static JsonObject kind(Backend b, String scId) {
        return b.seedEntry("store_kinds", "sc_id", scId);
    }

    /** The business category with this id, at any level, or null. */
    private static JsonObject storeClass(Backend b, String id) {
        List<JsonElement> todo = new ArrayList<>();
        b.seed.getAsJsonArray("store_classes").forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject c = todo.remove(0).getAsJsonObject();
            if (Backend.str(c, "id").equals(id)) {
                return c;
            }
            if (c.has("children")) {
                c.getAsJsonArray("children").forEach(todo::add);
            }
        }
        return null;
    }

    private static JsonObject orEmpty(JsonObject app) {
        return app == null ? new JsonObject() : app.deepCopy();
    }

    private static void set(JsonObject o, Object... kv) {
        for (java.util.Map.Entry<String, JsonElement> e : Backend.obj(kv).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
    }
}
