/*
 * Part of the stand-in backend (see Backend): the web pages under /html/ (agreements, article
 * and shop pages, an order's logistics, 我的邀请), each titled from the seed's "pages", and the
 * app file that update downloads.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.util.Map;

class Pages {

    static String page(Backend backend, String path, Map<String, String> query) {
        String name = path.substring("/html/".length()).replace(".html", "");
        JsonObject page = backend.seed.getAsJsonObject("pages").getAsJsonObject(name);
        String title = page == null ? name : Backend.str(page, "title");
        String body = page == null ? "" : Backend.str(page, "body");
        JsonObject article = "message".equals(name) ? Messages.article(backend, query.get("id")) : null;
        if (article != null) {
            title = Backend.str(article, "title");
            body = Backend.str(article, "message");
        }
        if ("logistics".equals(name)) {
            body = MyOrder.logistics(backend, query.get("order_id"));
        } else if ("my-invite-jq".equals(name)) {
            body = Account.invited(backend, query.get("token"));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><p>").append(body).append("</p>");
        for (Map.Entry<String, String> e : query.entrySet()) {
            html.append("<p data-key=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** A stand-in install file of 200 KB, so that a download reports progress. */
    static byte[] apk() {
        byte[] data = new byte[200 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        return data;
    }
}
