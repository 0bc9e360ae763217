/*
 * Part of the stand-in backend (see Backend): the entrepreneur upgrade. Its article and levels
 * come from the seed's "entre"; each user's applications are kept with the other partner
 * applications (Partner, kind "entre"): the level (relation_id), its fee (money), pay_status and
 * the audit trail.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Entre {

    static void register(Backend b) {
        b.on("Entre/article", req -> b.seed.getAsJsonObject("entre").get("article"));
        b.on("Entre/levels", req -> {
            req.user();
            return b.seed.getAsJsonObject("entre").get("levels");
        });
        b.on("Entre/myApply", req -> {
            JsonObject app = Partner.mine(b, "entre", req.user());
            return app == null ? new JsonObject() : app;
        });
        b.on("Entre/apply", req -> {
            JsonObject user = req.user();
            JsonObject level = null;
            for (JsonElement e : b.seed.getAsJsonObject("entre").getAsJsonArray("levels")) {
                if (Backend.str(e.getAsJsonObject(), "id").equals(req.p("level_id"))) {
                    level = e.getAsJsonObject();
                }
            }
            if (level == null) {
                throw Backend.fail("请选择一种升级创业者");
            }
            JsonObject app = Partner.mine(b, "entre", user);
            boolean refused = app != null && Partner.status("entre", app) == 2;
            if (refused && req.p("level_id").equals(Backend.str(app, "relation_id"))) {
                // the fee of a refused application is kept: it is only sent for audit again
                Partner.trail(app, "entre", 0, "");
                return Backend.obj("entre_id", Backend.str(app, "id"));
            }
            if (app != null && !refused && app.get("pay_status").getAsInt() == 1) {
                throw Backend.fail("您已申请过创业者升级");
            }
            if (app == null || refused) {
                app = Partner.add(b, "entre", user);
            }
            app.add("relation_id", level.get("id"));
            app.add("money", level.get("money"));
            app.add("create_time", app.get("add_time"));
            return Backend.obj("entre_id", Backend.str(app, "id"));
        });
    }
}
