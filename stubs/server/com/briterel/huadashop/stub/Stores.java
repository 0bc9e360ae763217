/*
 * Part of the stand-in backend (see Backend): the stores of the seed, their goods and followers.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Stores {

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
