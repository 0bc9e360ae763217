/*
 * Part of the stand-in backend (see Backend): the messages (articles) every user reads, from the
 * seed's "messages"; Pages shows one as /html/message.html?id=.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Messages {

    static void register(Backend b) {
        b.on("Message/messageList", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.seed.getAsJsonArray("messages")) {
                JsonObject article = e.getAsJsonObject().deepCopy();
                String thumb = Backend.str(article, "thumb");
                article.addProperty("thumb", thumb.isEmpty() ? "" : b.url + thumb);
                list.add(article);
            }
            return list;
        });
    }

    /** The article with this id, or null. */
    static JsonObject article(Backend b, String id) {
        return b.seedEntry("messages", "article_id", id);
    }
}
