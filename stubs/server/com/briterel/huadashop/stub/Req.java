/*
 * Part of the stand-in backend (see Backend): one API request, its parameters from the query,
 * the path info and the form or multipart body, and its uploaded files.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    public final Backend backend;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files by field name: {file name, bytes}. */
    public final Map<String, Object[]> files = new HashMap<>();
    /** The msg of a successful reply. */
    public String msg = "请求成功";

    Req(Backend backend) {
        this.backend = backend;
    }

    /** A parameter, or "" when absent. */
    public String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** A parameter that must be given: otherwise the request fails with message. */
    public String need(String key, String message) {
        String v = p(key).trim();
        if (v.isEmpty()) {
            throw Backend.fail(message);
        }
        return v;
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(p(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user of the token parameter, or a login failure. */
    public JsonObject user() {
        return backend.user(params.get("token"));
    }
}
