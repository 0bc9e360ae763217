/*
 * Part of the stand-in backend (see Backend): paying what a scene's record owes (Payment/
 * gatherPay with scene and scene_id): the fee of a partner application ("entre", "startup",
 * "shareholder", "addseller", see Partner) or an offline shop bill ("undershop", see Shop). By
 * balance (pay_type 3) the pay password and Money.pay settle it at once. WeChat (1), Alipay (2)
 * and VISA (4) get the data their pay screens take, and the record stays unpaid: only paid(), a
 * test's own call standing for the billing service's notice, settles it.
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class Gather {

    static void register(Backend b) {
        b.on("Payment/gatherPay", req -> {
            JsonObject user = req.user();
            String scene = req.p("scene");
            JsonObject bill = bill(b, scene, req.p("scene_id"));
            if (bill == null || !Backend.owns(user, bill)) {
                throw Backend.fail("订单不存在");
            }
            if (!"0".equals(Backend.str(bill, "pay_status"))) {
                throw Backend.fail("该订单不能支付");
            }
            String amount = Backend.str(bill, "undershop".equals(scene) ? "order_amount"
                    : "entre".equals(scene) ? "money" : "addseller".equals(scene) ? "sc_bail" : "bail_cash");
            String trade = scene + Backend.str(bill, "id");
            switch (req.p("pay_type")) {
                case "3":
                    if ("undershop".equals(scene) && user.get("pay_points").getAsInt() < Integer.parseInt(Backend.str(bill, "use_integral"))) {
                        throw Backend.fail("积分不足");
                    }
                    Money.pay(b, user, req.p("paypwd"), new BigDecimal(amount), "支付" + trade);
                    settle(b, scene, bill);
                    req.msg = "支付成功";
                    return null;
                default:
                    return Order.payData(b, req.p("pay_type"), trade, amount);
            }
        });
    }

    /** Test call standing for the billing service's notice: the record of scene and id is paid. */
    public static void paid(Backend b, String scene, String id) {
        settle(b, scene, bill(b, scene, id));
    }

    private static JsonObject bill(Backend b, String scene, String id) {
        if ("undershop".equals(scene)) {
            for (JsonObject o : Shop.orders(b)) {
                if (Backend.str(o, "id").equals(id)) {
                    return o;
                }
            }
            return null;
        }
        return Partner.find(b, scene, id);
    }

    private static void settle(Backend b, String scene, JsonObject bill) {
        if ("undershop".equals(scene)) {
            Shop.paid(b, bill);
        } else {
            bill.addProperty("pay_status", 1);
        }
    }
}
