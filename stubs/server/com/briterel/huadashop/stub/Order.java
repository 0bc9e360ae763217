/*
 * Part of the stand-in backend (see Backend): checking out and paying. The goods bought (the
 * selected cart lines, or the goods of "buy now") by store, each store with two delivery
 * companies (freight from the goods' weight) and the user's unused coupons of that store whose
 * condition its goods reach; the price with freight, coupon and points (100 points = 1 yuan, at
 * most what is left to pay); submitting makes one order per store, all under one master_order_sn
 * the app pays with, uses the coupons and points and empties those cart lines; a points goods
 * exchanged for points with the pay password; paying by balance with the pay password, or the
 * data WeChat, Alipay or VISA would take (the billing stand-in answers unpaid, the orders stay
 * unpaid).
 *
 * An order (state "orders", oldest first; amounts are strings with two decimals, times epoch s):
 *   order_id, order_sn (its own), master_order_sn (shared by the orders of one submit), user_id,
 *   store_id, store_name, is_integral (0; 1 for a points exchange),
 *   consignee, mobile, province, city, district, twon, address (region ids, as Address keeps them),
 *   shipping_code, shipping_name, user_note,
 *   goods_price (the goods), shipping_price, coupon_id (the user coupon's id, or ""), coupon_price,
 *   integral (points taken), integral_money (the yuan those points took; for a points exchange the
 *   points, which the app shows with "积分"), order_prom_amount, order_amount (to pay),
 *   order_status "0", pay_status "0" / "1", shipping_status "0", pay_code / pay_name ("" until paid;
 *   "balance" 余额支付, or "integral" 积分兑换 for an exchange, paid at once), add_time, pay_time (0 until paid),
 *   order_goods: [{rec_id, order_id, goods_id, item_id, goods_name, original_img (path, without the
 *   server URL), spec_key_name, goods_num, goods_price, member_goods_price (for points goods: the
 *   points of one), store_id, is_integral, return_goods_status ""}]
 */
package com.briterel.huadashop.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Order {

    /** Delivery companies: code, name, freight of the first kg and of each kg more. */
    private static final String[][] SHIPPING = {{"shunfeng", "顺丰速运", "12", "2"}, {"yuantong", "圆通快递", "8", "1"}};
    /** Points that take 1 yuan. */
    private static final int POINTS_PER_YUAN = 100;

    static void register(Backend b) {
        b.on("Cart/cart2", req -> confirm(b, req.user(), false));
        b.on("Cart/buyNow", req -> {
            JsonObject user = req.user();
            buyNow(b).put(Backend.str(user, "user_id"), Cart.line(b, req));
            return confirm(b, user, true);
        });
        b.on("Cart/cart3", req -> {
            JsonObject user = req.user();
            boolean now = "1".equals(req.p("is_immediately"));
            boolean submit = "submit_order".equals(req.p("act"));
            JsonObject form = JsonParser.parseString(req.p("cart_form_data").isEmpty() ? "{}" : req.p("cart_form_data")).getAsJsonObject();
            JsonObject address = req.p("address_id").isEmpty() ? null : Address.find(b, user, req.p("address_id"));
            if (submit && address == null) {
                throw Backend.fail("请先填写收货人信息");
            }
            String master = sn(b);
            List<JsonObject> orders = new ArrayList<>();
            List<JsonObject> coupons = new ArrayList<>();
            BigDecimal goodsFee = BigDecimal.ZERO;
            BigDecimal postFee = BigDecimal.ZERO;
            BigDecimal couponFee = BigDecimal.ZERO;
            for (Map.Entry<String, List<JsonObject>> store : Cart.byStore(b, lines(b, user, now)).entrySet()) {
                String[] ship = shipping(pick(form, "shipping_code", store.getKey()));
                JsonObject order = order(b, user, master, store.getKey(), address, ship, pick(form, "user_note", store.getKey()), store.getValue());
                BigDecimal fee = new BigDecimal(Backend.str(order, "goods_price"));
                BigDecimal off = BigDecimal.ZERO;
                String couponId = pick(form, "coupon_id", store.getKey());
                if (!couponId.isEmpty()) {
                    JsonObject coupon = usableCoupon(b, user, store.getKey(), fee, couponId);
                    coupons.add(coupon);
                    off = new BigDecimal(Backend.str(coupon, "money"));
                    order.addProperty("coupon_id", couponId);
                }
                BigDecimal freight = freight(b, store.getValue(), ship);
                order.addProperty("shipping_price", money(freight));
                order.addProperty("coupon_price", money(off));
                order.addProperty("order_amount", money(fee.add(freight).subtract(off).max(BigDecimal.ZERO)));
                orders.add(order);
                goodsFee = goodsFee.add(fee);
                postFee = postFee.add(freight);
                couponFee = couponFee.add(off);
            }
            BigDecimal due = goodsFee.add(postFee).subtract(couponFee).max(BigDecimal.ZERO);
            int available = Math.min(user.get("pay_points").getAsInt(), due.multiply(new BigDecimal(POINTS_PER_YUAN)).intValue());
            int used = Math.min(available, Math.max(0, req.num("pay_points", 0)));
            BigDecimal pointsFee = yuan(used);
            if (!submit) {
                return Backend.obj("payables", money(due.subtract(pointsFee)), "availablePoints", String.valueOf(available),
                        "deductible", money(yuan(available)), "goodsFee", money(goodsFee), "postFee", money(postFee),
                        "couponFee", money(couponFee), "order_prom_amount", "0.00");
            }
            // 积分按店铺顺序抵扣，直到用完
            for (JsonObject order : orders) {
                BigDecimal amount = new BigDecimal(Backend.str(order, "order_amount"));
                BigDecimal take = amount.min(pointsFee);
                pointsFee = pointsFee.subtract(take);
                order.addProperty("integral", take.multiply(new BigDecimal(POINTS_PER_YUAN)).intValue());
                order.addProperty("integral_money", money(take));
                order.addProperty("order_amount", money(amount.subtract(take)));
            }
            if (used > 0) {
                Money.points(b, user, -used, "下单积分抵扣");
            }
            for (JsonObject coupon : coupons) {
                coupon.addProperty("status", "1");
                coupon.addProperty("use_time", String.valueOf(System.currentTimeMillis() / 1000));
            }
            if (now) {
                buyNow(b).remove(Backend.str(user, "user_id"));
            } else {
                Cart.lines(b).removeAll(lines(b, user, false));
            }
            orders(b).addAll(orders);
            req.msg = "提交订单成功";
            return master;
        });
        b.on("Cart/integral", req -> {
            JsonObject user = req.user();
            JsonObject line = Cart.line(b, req);
            JsonObject goods = integralGoods(b, line);
            JsonObject address = Address.defaultOf(b, user);
            JsonObject spec = Goods.spec(goods, Backend.str(line, "item_id"));
            return Backend.obj("goods_points", String.valueOf(points(goods, line)), "goods_num", Backend.str(line, "goods_num"),
                    "address_list", address == null ? new JsonObject() : Address.view(address),
                    "goods", Backend.obj("goods_name", Backend.str(goods, "goods_name"), "original_img", b.url + Backend.str(goods, "original_img"),
                            "exchange_integral", Backend.str(goods, "exchange_integral"), "spec_key_name", spec == null ? "" : Backend.str(spec, "key_name")),
                    "shippingList", Backend.arr(shippingList(b, Collections.singletonList(line))));
        });
        b.on("Cart/integral2", req -> {
            JsonObject user = req.user();
            JsonObject line = Cart.line(b, req);
            JsonObject goods = integralGoods(b, line);
            JsonObject address = Address.find(b, user, req.need("address_id", "请先填写收货人信息"));
            String[] ship = shipping(req.p("shipping_code"));
            Money.checkPayPassword(user, req.p("pwd"));
            int points = points(goods, line);
            Money.points(b, user, -points, "积分兑换");
            JsonObject order = order(b, user, sn(b), Backend.str(goods, "store_id"), address, ship, req.p("user_note"), Collections.singletonList(line));
            JsonObject item = order.getAsJsonArray("order_goods").get(0).getAsJsonObject();
            item.addProperty("goods_price", Backend.str(goods, "exchange_integral"));
            item.addProperty("member_goods_price", Backend.str(goods, "exchange_integral"));
            item.addProperty("is_integral", 1);
            order.addProperty("is_integral", 1);
            order.addProperty("integral", points);
            order.addProperty("integral_money", String.valueOf(points));
            paid(order, "integral", "积分兑换");
            orders(b).add(order);
            req.msg = "兑换成功";
            return Integer.valueOf(Backend.str(order, "order_id"));
        });
        b.on("Payment/pay", req -> {
            JsonObject user = req.user();
            String sn = req.need("order_sn", "订单不存在");
            MyOrder.expire(b);
            List<JsonObject> orders = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject order : orders(b)) {
                if (Backend.owns(user, order) && "WAITPAY".equals(MyOrder.code(order))
                        && (sn.equals(Backend.str(order, "order_sn")) || sn.equals(Backend.str(order, "master_order_sn")))) {
                    orders.add(order);
                    total = total.add(new BigDecimal(Backend.str(order, "order_amount")));
                }
            }
            if (orders.isEmpty()) {
                throw Backend.fail("订单不存在或已支付");
            }
            switch (req.p("type")) {
                case "3":
                    Money.pay(b, user, req.p("paypwd"), total, "订单支付 " + sn);
                    for (JsonObject order : orders) {
                        paid(order, "balance", "余额支付");
                    }
                    req.msg = "支付成功";
                    return null;
                default:
                    return payData(b, req.p("type"), sn, money(total));
            }
        });
    }

    /**
     * What a payment service takes to collect trade's amount: 1 WeChat's signed order, 2 Alipay's
     * order string, 4 a VISA form. The billing stand-in then answers unpaid.
     */
    static Object payData(Backend b, String payType, String trade, String amount) {
        switch (payType) {
            case "1":
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                return Backend.obj("appid", "standin-wechat", "partnerid", "standin", "prepayid", trade, "package", "Sign=WXPay",
                        "noncestr", b.newId(), "timestamp", time, "sign", Account.md5(trade + amount + time));
            case "2":
                return "out_trade_no=" + trade + "&total_amount=" + amount + "&subject=huadashop";
            case "4":
                return "<form method=\"post\" action=\"" + b.url + "/visa\"><input name=\"order_sn\" value=\"" + trade
                        + "\"><input name=\"amount\" value=\"" + amount + "\"></form>";
            default:
                throw Backend.fail("请选择支付方式");
        }
    }

    /** Every order of every user, oldest first. */
    static List<JsonObject> orders(Backend b) {
        return b.state("orders", ArrayList::new);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal yuan(int points) {
        return new BigDecimal(points).divide(new BigDecimal(POINTS_PER_YUAN), 2, RoundingMode.DOWN);
    }

    /** What the order screen shows: the lines by store with their delivery and usable coupons. */
    private static JsonObject confirm(Backend b, JsonObject user, boolean now) {
        BigDecimal total = BigDecimal.ZERO;
        List<JsonObject> stores = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> store : Cart.byStore(b, lines(b, user, now)).entrySet()) {
            BigDecimal fee = BigDecimal.ZERO;
            int num = 0;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject line : store.getValue()) {
                items.add(Cart.view(b, line));
                fee = fee.add(Cart.amount(b, line));
                num += line.get("goods_num").getAsInt();
            }
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject c : usableCoupons(b, user, store.getKey(), fee)) {
                coupons.add(Backend.obj("id", Backend.str(c, "id"), "name", Backend.str(c, "name"), "type", "1", "status", Coupons.state(c),
                        "money", Backend.str(c, "money"), "condition", Backend.str(c, "condition"), "use_end_time", Backend.str(c, "use_end_time")));
            }
            stores.add(Backend.obj("store_id", Integer.valueOf(store.getKey()), "store_name", Backend.str(Home.store(b, store.getKey()), "store_name"),
                    "cart_total_num", String.valueOf(num), "cart_total_money", money(fee), "cartList", Backend.arr(items),
                    "shippingList", Backend.arr(shippingList(b, store.getValue())), "coupon", Backend.arr(coupons)));
            total = total.add(fee);
        }
        JsonObject address = Address.defaultOf(b, user);
        JsonObject shown = new JsonObject();
        if (address != null) {
            JsonObject v = Address.view(address);
            shown = Backend.obj("address_id", Backend.str(v, "address_id"), "consignee", Backend.str(v, "consignee"), "mobile", Backend.str(v, "mobile"),
                    "total_address", Backend.str(v, "province_name") + " " + Backend.str(v, "city_name") + " " + Backend.str(v, "district_name") + " " + Backend.str(v, "address"));
        }
        return Backend.obj("totalPrice", Backend.obj("total_fee", money(total)), "addressList", shown,
                "userInfo", Backend.obj("user_money", Backend.str(user, "user_money")), "storeList", Backend.arr(stores));
    }

    /** The goods a checkout buys: the user's buy-now goods, or the selected cart lines. */
    private static List<JsonObject> lines(Backend b, JsonObject user, boolean now) {
        List<JsonObject> lines = new ArrayList<>();
        if (now) {
            if (buyNow(b).containsKey(Backend.str(user, "user_id"))) {
                lines.add(buyNow(b).get(Backend.str(user, "user_id")));
            }
        } else {
            for (JsonObject line : Cart.lines(b, user)) {
                if ("1".equals(Backend.str(line, "selected"))) {
                    lines.add(line);
                }
            }
        }
        if (lines.isEmpty()) {
            throw Backend.fail("请先选择商品");
        }
        return lines;
    }

    /** The goods "buy now" was last asked for, by user id. */
    private static Map<String, JsonObject> buyNow(Backend b) {
        return b.state("buyNow", java.util.HashMap::new);
    }

    private static JsonObject integralGoods(Backend b, JsonObject line) {
        JsonObject goods = Home.goods(b, Backend.str(line, "goods_id"));
        if (!"1".equals(Backend.str(goods, "is_integral"))) {
            throw Backend.fail("该商品不支持积分兑换");
        }
        return goods;
    }

    private static int points(JsonObject goods, JsonObject line) {
        return goods.get("exchange_integral").getAsInt() * line.get("goods_num").getAsInt();
    }

    /** A value the app sends per store in cart_form_data, e.g. {"shipping_code": {"1": "shunfeng"}}. */
    private static String pick(JsonObject form, String key, String storeId) {
        JsonObject byStore = form.getAsJsonObject(key);
        String v = byStore == null ? null : Backend.str(byStore, storeId);
        return v == null ? "" : v;
    }

    private static String[] shipping(String code) {
        for (String[] s : SHIPPING) {
            if (s[0].equals(code)) {
                return s;
            }
        }
        throw Backend.fail("请选择配送方式");
    }

    private static List<JsonObject> shippingList(Backend b, List<JsonObject> lines) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] s : SHIPPING) {
            list.add(Backend.obj("shipping_code", s[0], "name", s[1], "freight", money(freight(b, lines, s))));
        }
        return list;
    }

    /** The first kg's freight, and each further (begun) kg's, of the lines' weight. */
    private static BigDecimal freight(Backend b, List<JsonObject> lines, String[] company) {
        BigDecimal kg = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            kg = kg.add(Home.goods(b, Backend.str(line, "goods_id")).get("weight").getAsBigDecimal().multiply(line.get("goods_num").getAsBigDecimal()));
        }
        BigDecimal more = kg.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, RoundingMode.CEILING);
        return new BigDecimal(company[2]).add(new BigDecimal(company[3]).multiply(more));
    }

    /** The user's unused coupons of the store whose condition the store's goods reach. */
    private static List<JsonObject> usableCoupons(Backend b, JsonObject user, String storeId, BigDecimal fee) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Coupons.mine(b, user)) {
            if ("0".equals(Coupons.state(c)) && storeId.equals(Backend.str(c, "store_id"))
                    && new BigDecimal(Backend.str(c, "condition")).compareTo(fee) <= 0) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject usableCoupon(Backend b, JsonObject user, String storeId, BigDecimal fee, String id) {
        for (JsonObject c : usableCoupons(b, user, storeId, fee)) {
            if (id.equals(Backend.str(c, "id"))) {
                return c;
            }
        }
        throw Backend.fail("该优惠券不可用");
    }

    /** A new order number: the time and a new id. */
    private static String sn(Backend b) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.newId();
    }

    /** A new unpaid order of one store's lines, its goods priced; the caller adds the other amounts. */
    private static JsonObject order(Backend b, JsonObject user, String master, String storeId, JsonObject address, String[] ship,
                                    String note, List<JsonObject> lines) {
        String id = b.newId();
        List<JsonObject> goods = new ArrayList<>();
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            JsonObject v = Cart.view(b, line);
            goods.add(Backend.obj("rec_id", b.newId(), "order_id", id, "goods_id", Backend.str(v, "goods_id"), "item_id", Backend.str(line, "item_id"),
                    "goods_name", Backend.str(v, "goods_name"), "original_img", Backend.str(Home.goods(b, Backend.str(v, "goods_id")), "original_img"),
                    "spec_key_name", Backend.str(v, "spec_key_name"), "goods_num", Backend.str(v, "goods_num"),
                    "goods_price", Backend.str(v, "member_goods_price"), "member_goods_price", Backend.str(v, "member_goods_price"),
                    "store_id", storeId, "is_integral", 0, "return_goods_status", ""));
            fee = fee.add(Cart.amount(b, line));
        }
        JsonObject order = Backend.obj("order_id", id, "order_sn", sn(b), "master_order_sn", master, "user_id", Backend.str(user, "user_id"),
                "store_id", storeId, "store_name", Backend.str(Home.store(b, storeId), "store_name"), "is_integral", 0,
                "shipping_code", ship[0], "shipping_name", ship[1], "user_note", note,
                "goods_price", money(fee), "shipping_price", "0.00", "coupon_id", "", "coupon_price", "0.00", "integral", 0, "integral_money", "0.00",
                "order_prom_amount", "0.00", "order_amount", "0.00", "order_status", "0", "pay_status", "0", "shipping_status", "0",
                "pay_code", "", "pay_name", "", "add_time", System.currentTimeMillis() / 1000, "pay_time", 0, "order_goods", Backend.arr(goods));
        for (String key : new String[]{"consignee", "mobile", "province", "city", "district", "twon", "address"}) {
            order.addProperty(key, address == null ? "" : Backend.str(address, key));
        }
        return order;
    }

    private static void paid(JsonObject order, String code, String name) {
        order.addProperty("pay_status", "1");
        order.addProperty("pay_code", code);
        order.addProperty("pay_name", name);
        order.addProperty("pay_time", System.currentTimeMillis() / 1000);
    }
}
