/*
 * Part of the stand-in backend (see Backend): the daily check-in. Each check-in gives POINTS
 * points (Money.points) and keeps the day ("yyyy-MM-dd") in the user's list; a second one on the
 * same day is refused. User/integral answers a month's days, whether today is done, the points
 * and the count of all days. User/video gives the film the check-in page plays.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignIn {

    static final int POINTS = 10;

    static void register(Backend b) {
        b.on("User/video", req -> Backend.obj("video_url", b.url + "/video/sign-in.mp4"));
        b.on("User/integral", req -> {
            JsonObject user = req.user();
            List<String> days = days(b, user);
            JsonArray month = new JsonArray();
            for (String day : days) {
                if (day.startsWith(req.p("month") + "-")) {
                    month.add(day);
                }
            }
            return Backend.obj("sign_date", month, "is_sign", days.contains(today()) ? 1 : 0,
                    "my_integral", Backend.str(user, "pay_points"), "total_sign_date", days.size());
        });
        b.on("User/getIntegal", req -> {
            JsonObject user = req.user();
            if (days(b, user).contains(today())) {
                throw Backend.fail("今天已经签到过了");
            }
            days(b, user).add(today());
            Money.points(b, user, POINTS, "签到");
            req.msg = "签到成功";
            return null;
        });
    }

    /** The days the user checked in, oldest first. */
    static List<String> days(Backend b, JsonObject user) {
        Map<String, List<String>> all = b.state("signIns", HashMap::new);
        return all.computeIfAbsent(Backend.str(user, "user_id"), k -> new ArrayList<>());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
