/*
 * Walks the cart, order confirmation, payment, points exchange and coupon screens under
 * Robolectric, with one signed-in user per test. It checks on-screen totals and the backend's
 * stored cart, orders and coupons. Tests seed state with the Screens helpers and Money, fill the
 * cart through goods pages with addToCart, and read or edit backend lists directly through
 * state(). Screens that return a result are driven with forResult, whose callback acts on the
 * child screen before its result comes back. Wait.until polls because replies land asynchronously.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressActivity;
import com.briterel.huadashop.activity.bugzhu.cart.CartActivity;
import com.briterel.huadashop.activity.bugzhu.cart.ChoseCouponActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShippingActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopIntegralActivity;
import com.briterel.huadashop.activity.bugzhu.coupon.MyCouponActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.activity.bugzhu.order.MyOrderActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPaymentActivity;
import com.briterel.huadashop.activity.bugzhu.pay.PaymentActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePhoneActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.stub.Money;
import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.VISAHtmlActivity;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private Backend backend;
    /**
     * The signed-in user's backend record. Payments, points and Money change this same object, so
     * balance and points assertions read it directly.
     */
    private JsonObject user;

    @Before
    public void start() {
        backend = freshBackend();
        user = loggedIn(backend, "13800000010");
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void cartGroupsByStoreSelectsCountsAndDeletes() {
        // With goods 4, 2, 5 and 6 all selected, the total is 705.90 = 299.00 (goods 4) + 199.00
        // (row 3) + 207.90 (the two lines of the store headed at row 4).
        GoodsDetailActivity detail = addToCart("4", "2", "5", "6");
        click(detail, R.id.iv_cart);
        CartActivity cart = open(CartActivity.class, next(detail, CartActivity.class));
        Wait.until(() -> text(cart, R.id.tv_total).equals("705.90"));
        assertEquals("山茶食品店", textOf(row(cart, R.id.exListView, 4), R.id.tv_store_name));
        assertTrue(((CheckBox) cart.findViewById(R.id.checkall_btn)).isChecked());
        // Unselecting row 3 drops 199.00 (705.90 to 506.90) and clears select-all. Unselecting the
        // row-4 store then drops its 207.90, leaving goods 4 alone at 299.00.
        row(cart, R.id.exListView, 3).findViewById(R.id.check_btn).performClick();
        Wait.until(() -> text(cart, R.id.tv_total).equals("506.90"));
        assertFalse(((CheckBox) cart.findViewById(R.id.checkall_btn)).isChecked());
        row(cart, R.id.exListView, 4).findViewById(R.id.check_btn_store).performClick();
        Wait.until(() -> text(cart, R.id.tv_total).equals("299.00"));
        // Plus and minus change goods 4's quantity, doubling and then restoring the total. A
        // further minus at quantity 1 must leave goods_num at 1.
        row(cart, R.id.exListView, 1).findViewById(R.id.tv_add).performClick();
        Wait.until(() -> text(cart, R.id.tv_total).equals("598.00"));
        row(cart, R.id.exListView, 1).findViewById(R.id.tv_reduce).performClick();
        Wait.until(() -> text(cart, R.id.tv_total).equals("299.00"));
        row(cart, R.id.exListView, 1).findViewById(R.id.tv_reduce).performClick();
        assertEquals(1, cartLine("4").get("goods_num").getAsInt());
        // Select-all brings every line back: 705.90 again.
        click(cart, R.id.checkall_btn);
        Wait.until(() -> text(cart, R.id.tv_total).equals("705.90"));

        // edit mode: nothing selected, then the two goods of one store deleted
        click(cart, R.id.tv_right);
        // In edit mode this click clears every selection, which shows as a 0.00 total.
        click(cart, R.id.checkall_btn);
        Wait.until(() -> text(cart, R.id.tv_total).equals("0.00"));
        // Deleting with nothing selected is refused with a toast and sends no request.
        click(cart, R.id.del_btn);
        waitToast("请先选择要删除的商品.");
        row(cart, R.id.exListView, 4).findViewById(R.id.check_btn_store).performClick();
        Wait.until(() -> text(cart, R.id.tv_total).equals("207.90"));
        click(cart, R.id.del_btn);
        // md_tv3 confirms the dialog; removing the row-4 store's two lines leaves two lines in the
        // backend cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitToast("删除成功");
        Wait.until(() -> state("cart").size() == 2 && text(cart, R.id.tv_total).equals("0.00"));
        // checkout with nothing selected: the order screen is refused
        click(cart, R.id.buy_btn);
        // The cart still starts OrderShopActivity; that screen toasts and finishes itself, so both
        // steps are asserted.
        OrderShopActivity shop = open(OrderShopActivity.class, next(cart, OrderShopActivity.class));
        waitToast("请先选择商品");
        assertTrue(shop.isFinishing());

        // the cart tab: refused with nothing selected, also once everything is deleted
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tab_2);
        // Waiting for row 2's store name makes sure the tab has loaded the two remaining lines
        // before buy is pressed.
        Wait.until(() -> textOf(row(main, R.id.exListView, 2), R.id.tv_store_name).equals("星河数码专营店"));
        click(main, R.id.buy_btn);
        waitToast("请先选择商品.");
        click(main, R.id.checkall_btn);
        // Selecting both remaining lines gives 498.00 = 705.90 − 207.90.
        Wait.until(() -> text(main, R.id.tv_total).equals("498.00"));
        click(main, R.id.tv_right);
        click(main, R.id.del_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        Wait.until(() -> main.findViewById(R.id.ll_no_basket).getVisibility() == View.VISIBLE);
        assertTrue(state("cart").isEmpty());
        // Counting toasts proves that a new toast appeared even if its text matches an earlier
        // one, and that no screen was started.
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.buy_btn);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void confirmOrderByBuyNowAndFromTheCart() throws Exception {
        // 1000 points, three claimed coupons and goods 4, 2 and 5 in the cart; goods 5 is
        // unselected, so it must survive checkout.
        Money.points(backend, user, 1000, "签到");
        claim("1");
        claim("2");
        claim("3");
        addToCart("4", "2", "5");
        // Editing the backend record unselects goods 5 without going through the cart screen.
        cartLine("5").addProperty("selected", "0");

        // buy now: no address yet is refused; one chosen in AddressActivity
        OrderShopActivity now = open(OrderShopActivity.class, new Intent().putExtra("isFrom", 1)
                .putExtra("goods_id", "6").putExtra("goods_num", "2").putExtra("item_id", ""));
        // Buying two of goods 6 directly shows ¥99.80 before any address exists, and submitting is
        // refused.
        Wait.until(() -> text(now, R.id.tv_price_all).equals("¥99.80"));
        click(now, R.id.apply_btn);
        waitToast("请先填写收货人信息");
        // Both addresses are added after the screen loaded, the first marked default. Picking row
        // 1 in the address list returns the other one.
        address(backend, user, "张三", "1");
        address(backend, user, "李四", "0");
        click(now, R.id.rl_addr);
        forResult(now, AddressActivity.class, list -> {
            Wait.until(() -> rows(list.findViewById(R.id.rlv)).getChildCount() == 2);
            row(list, R.id.rlv, 1).findViewById(R.id.ll_1).performClick();
        });
        assertEquals("李四", text(now, R.id.tv_name));
        click(now, R.id.apply_btn);
        Wait.until(now::isFinishing);
        // Submitting finishes the screen and passes the payable and master order number to
        // OrderPayActivity. Buy now leaves all three cart lines in place.
        Intent pay = next(now, OrderPayActivity.class);
        assertEquals("99.80", pay.getStringExtra("payables"));
        assertEquals(state("orders").get(0).get("master_order_sn").getAsString(), pay.getStringExtra("orderSn"));
        assertEquals("李四", state("orders").get(0).get("consignee").getAsString());
        assertEquals(3, state("cart").size());

        // the cart: default address, a usable coupon, a delivery company, a note per store, points
        OrderShopActivity shop = open(OrderShopActivity.class, new Intent());
        // The selected goods 4 and 2 give 299.00 + 199.00 + 24.00 freight = 522.00, with the
        // default address preselected.
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥522.00"));
        assertEquals("张三", text(shop, R.id.tv_name));
        assertEquals("24.00", text(shop, R.id.tv_price_fre));
        // Only the first store's goods qualify for a claimed coupon; the second store's coupon row
        // is hidden.
        assertEquals("1张可用", textOf(row(shop, R.id.melv, 1), R.id.tv_coupon_format));
        assertEquals(View.GONE, row(shop, R.id.melv, 3).findViewById(R.id.ll_coupon).getVisibility());
        // The chosen coupon takes 10.00 off: 522.00 to 512.00.
        chooseCoupon(shop, 1);
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥512.00"));
        row(shop, R.id.melv, 3).findViewById(R.id.ll_ship).performClick();
        // Courier row 1 lowers the second store's freight by 4.00, giving 508.00.
        forResult(shop, OrderShippingActivity.class, s -> row(s, R.id.rlv, 1).performClick());
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥508.00"));
        assertEquals("圆通快递", textOf(row(shop, R.id.melv, 3), R.id.tv_ship_chose));
        ((EditText) row(shop, R.id.melv, 1).findViewById(R.id.et_message)).setText("周末送");
        ((EditText) row(shop, R.id.melv, 3).findViewById(R.id.et_message)).setText("放门口");
        // a scrolled list shows the second store's goods in the first store's row
        ExpandableListView melv = shop.findViewById(R.id.melv);
        // Asks the adapter for group 1's child with group 0's view passed as the view to reuse. It
        // must return the note typed for group 1, so notes follow the store and not the reused
        // view.
        View reused = melv.getExpandableListAdapter().getChildView(1, 0, true, row(shop, R.id.melv, 1), melv);
        assertEquals("放门口", textOf(reused, R.id.et_message));
        // The points switch goes on, off, on: 10.00 off, back to 508.00, then 10.00 off again, so
        // it ends switched on.
        for (String payables : new String[]{"498.00", "508.00", "498.00"}) {
            click(shop, R.id.iv_points_use);
            Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥" + payables));
        }
        assertEquals("可用1000积分，抵扣10.00元", text(shop, R.id.tv_points_txt));
        click(shop, R.id.apply_btn);
        Wait.until(shop::isFinishing);
        assertEquals("498.00", next(shop, OrderPayActivity.class).getStringExtra("payables"));
        // Index 0 is the buy-now order. The cart created one order per store, sharing one master
        // order number.
        JsonObject first = state("orders").get(1);
        JsonObject second = state("orders").get(2);
        assertEquals(first.get("master_order_sn"), second.get("master_order_sn"));
        // First store: 299.00 + 12.00 freight − 10.00 coupon − 10.00 points = 291.00. Second
        // store: 199.00 + 8.00 freight = 207.00. Together they make the 498.00 payable.
        assertEquals("周末送 10.00 291.00", first.get("user_note").getAsString() + " " + first.get("coupon_price").getAsString()
                + " " + first.get("order_amount").getAsString());
        assertEquals("放门口 yuantong 207.00", second.get("user_note").getAsString() + " " + second.get("shipping_code").getAsString()
                + " " + second.get("order_amount").getAsString());
        // Submitting spends all 1000 points, marks the coupon used and removes only the bought
        // lines, so goods 5 remains.
        assertEquals(0, user.get("pay_points").getAsInt());
        assertEquals("1", state("userCoupons").get(0).get("status").getAsString());
        assertEquals(Collections.singletonList(cartLine("5")), state("cart"));
    }

    @Test
    public void payByBalanceWithThePayPasswordOrUnpaidByTheOthers() throws Exception {
        address(backend, user, "张三", "1");
        addToCart("2", "9");
        Intent pay = submit("280.00");
        OrderPayActivity noPassword = open(OrderPayActivity.class, pay);
        assertEquals("¥280.00", text(noPassword, R.id.tv_price));
        // Without a pay password, paying by balance shows a dialog; its md_tv1 leads to
        // ChangePhoneActivity with isFrom 1.
        click(noPassword, R.id.tv_sure);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1).performClick();
        assertEquals("1", next(noPassword, ChangePhoneActivity.class).getStringExtra("isFrom"));

        payPassword(user);
        // Each attempt reopens the pay screen with the same Intent: a wrong password, then the
        // right one with no balance, then the right one after a 300.00 credit. The first two toast
        // and leave the order unpaid.
        for (String[] attempt : new String[][]{{"000000", "支付密码错误"}, {"123456", "账户余额不足"}, {"123456", null}}) {
            if (attempt[1] == null) {
                Money.credit(backend, user, "300.00", "后台充值");
            }
            OrderPayActivity p = open(OrderPayActivity.class, pay);
            click(p, R.id.tv_sure);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText(attempt[0]);
            // PaymentActivity runs and returns without the callback doing anything; the pay screen
            // then finishes whatever the outcome.
            forResult(p, PaymentActivity.class, x -> { });
            assertTrue(p.isFinishing());
            if (attempt[1] != null) {
                assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
                assertEquals("0", state("orders").get(0).get("pay_status").getAsString());
            } else {
                // Only the successful attempt starts OrderPaymentActivity; its Intent replaces pay
                // for the receipt checks.
                pay = next(p, OrderPaymentActivity.class);
            }
        }
        // 300.00 credited − 280.00 paid leaves 20.00.
        assertEquals("20.00", user.get("user_money").getAsString());
        assertEquals("1", state("orders").get(0).get("pay_status").getAsString());
        OrderPaymentActivity paid = open(OrderPaymentActivity.class, pay);
        assertEquals("余额支付 ¥280.00", text(paid, R.id.tv_type) + " " + text(paid, R.id.tv_price));
        click(paid, R.id.tv_order);
        next(paid, MyOrderActivity.class);

        // WeChat, Alipay, VISA: the billing stand-in answers unpaid
        addToCart("4");
        // Goods 4 alone comes to 299.00 + 12.00 freight = 311.00.
        Intent again = submit("311.00");
        int[] ways = {R.id.ll_weixin, R.id.ll_alipay, R.id.ll_visa};
        List<Class<? extends Activity>> billing = Arrays.asList(WechatPayActivity.class, AlipayClientActivity.class, VISAHtmlActivity.class);
        for (int i = 0; i < ways.length; i++) {
            OrderPayActivity p = open(OrderPayActivity.class, again);
            click(p, ways[i]);
            click(p, R.id.tv_sure);
            Class<? extends Activity> screen = billing.get(i);
            // Each payment way goes through PaymentActivity, which starts the matching billing
            // screen for a result. When that screen returns without payment, the pay screen toasts
            // the failure and finishes.
            forResult(p, PaymentActivity.class, x -> {
                Wait.until(() -> shadowOf(x).peekNextStartedActivityForResult() != null);
                forResult(x, screen, y -> { });
            });
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertTrue(p.isFinishing());
        }
        // The second order stays unpaid and the balance stays at 20.00.
        assertEquals("0", state("orders").get(1).get("pay_status").getAsString());
        assertEquals("20.00", user.get("user_money").getAsString());
    }

    @Test
    public void exchangePointsGoodsWithThePayPasswordAndEnoughPoints() throws Exception {
        address(backend, user, "张三", "1");
        // Buys two of points item 8 directly; tv_price shows the 1000.00 points cost.
        Intent intent = new Intent().putExtra("isFrom", 1).putExtra("goods_id", "8").putExtra("goods_num", "2").putExtra("item_id", "");
        OrderShopIntegralActivity noPassword = open(OrderShopIntegralActivity.class, intent);
        Wait.until(() -> text(noPassword, R.id.tv_price).equals("1000.00"));
        // Without a pay password, exchanging first sends the user to ChangePhoneActivity.
        click(noPassword, R.id.tv_exchange);
        next(noPassword, ChangePhoneActivity.class);

        payPassword(user);
        OrderShopIntegralActivity exchange = open(OrderShopIntegralActivity.class, intent);
        Wait.until(() -> text(exchange, R.id.tv_price).equals("1000.00"));
        click(exchange, R.id.ll_shipping);
        // The courier choice is a popup window, not a screen, so its list is reached through the
        // application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rows(popup.findViewById(R.id.rlv)).getChildAt(1).performClick();
        assertEquals("圆通快递", text(exchange, R.id.tv_shipping));
        // With no points the exchange is refused. After 1500 points it succeeds and leaves 500.
        exchange(exchange);
        waitToast("积分不足");
        Money.points(backend, user, 1500, "签到");
        exchange(exchange);
        Wait.until(exchange::isFinishing);
        OrderPaymentActivity done = open(OrderPaymentActivity.class, next(exchange, OrderPaymentActivity.class));
        assertEquals("积分兑换 1000积分", text(done, R.id.tv_type) + " " + text(done, R.id.tv_price));
        assertEquals(500, user.get("pay_points").getAsInt());
        JsonObject order = state("orders").get(0);
        // The stored order is marked as a points order and records the chosen courier and the 1000
        // points spent.
        assertEquals("1 yuantong 1000", order.get("is_integral").getAsString() + " " + order.get("shipping_code").getAsString()
                + " " + order.get("integral").getAsString());
    }

    @Test
    public void aSubmitRefusedAfterAnAddressIsChosenSaysWhy() {
        address(backend, user, "张三", "1");
        address(backend, user, "李四", "0");
        addToCart("4");
        OrderShopActivity shop = open(OrderShopActivity.class, new Intent());
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥311.00"));
        click(shop, R.id.rl_addr);
        forResult(shop, AddressActivity.class, list -> {
            Wait.until(() -> rows(list.findViewById(R.id.rlv)).getChildCount() == 2);
            row(list, R.id.rlv, 1).findViewById(R.id.ll_1).performClick();
        });
        // settled() lets every pending reply land first, so emptying the backend cart is the only
        // change before submitting. The refusal must then toast its reason.
        settled();
        // the goods bought meanwhile on another phone
        state("cart").clear();
        click(shop, R.id.apply_btn);
        waitToast("请先选择商品");
    }

    /** tv_exchange, and the pay password typed in the dialog. */
    private static void exchange(OrderShopIntegralActivity a) {
        click(a, R.id.tv_exchange);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_psw)).setText("123456");
        // btn_confing submits the typed password; callers then wait for the toast or for the
        // screen to finish.
        dialog.findViewById(R.id.btn_confing).performClick();
    }

    @Test
    public void myCouponsUnusedUsedAndExpired() throws Exception {
        claim("1");
        claim("2");
        claim("3");
        // Setting the third claimed coupon's end time to 1 moves it to the expired tab and off the
        // unused one.
        state("userCoupons").get(2).addProperty("use_end_time", "1");
        MyCouponActivity mine = open(MyCouponActivity.class, new Intent());
        Wait.until(() -> coupons(mine).equals(Arrays.asList("满100减10", "满500减50")));
        // The used tab starts empty and shows ll_empty; coupons() reads only the rows that exist.
        click(mine, R.id.tv_use_ed);
        Wait.until(() -> mine.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), coupons(mine));
        click(mine, R.id.tv_use_ov);
        Wait.until(() -> coupons(mine).equals(Collections.singletonList("满200减20")));

        address(backend, user, "张三", "1");
        addToCart("4");
        OrderShopActivity shop = open(OrderShopActivity.class, new Intent());
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥311.00"));
        // Using the first coupon takes 10.00 off: 311.00 to 301.00.
        chooseCoupon(shop, 1);
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥301.00"));
        click(shop, R.id.apply_btn);
        Wait.until(shop::isFinishing);
        // currentItem 1 opens straight on the used tab, whose underline and text color mark it as
        // current.
        MyCouponActivity after = open(MyCouponActivity.class, new Intent().putExtra("currentItem", 1));
        Wait.until(() -> coupons(after).equals(Collections.singletonList("满100减10")));
        assertTrue(after.findViewById(R.id.view_1).isShown());
        assertEquals(after.getResources().getColor(R.color.main), ((TextView) after.findViewById(R.id.tv_use_ed)).getCurrentTextColor());
        // Back on the unused tab, only the coupon that is neither spent nor expired remains.
        click(after, R.id.tv_use_un);
        Wait.until(() -> coupons(after).equals(Collections.singletonList("满500减50")));
    }

    private List<JsonObject> state(String key) {
        // Returns the backend's live list for key, created empty if absent; edits here change what
        // later replies return.
        return backend.state(key, ArrayList::new);
    }

    private JsonObject cartLine(String goodsId) {
        // Returns the first line whose goods_id matches, or null; addToCart polls this until the
        // added line exists.
        for (JsonObject line : state("cart")) {
            if (goodsId.equals(line.get("goods_id").getAsString())) {
                return line;
            }
        }
        return null;
    }

    /** Adds goods without specs to the cart with their page's add button; returns the last page. */
    private GoodsDetailActivity addToCart(String... goodsIds) {
        GoodsDetailActivity detail = null;
        for (String id : goodsIds) {
            GoodsDetailActivity page = detail = open(GoodsDetailActivity.class, new Intent().putExtra("goods_id", id));
            // Waits for iv_share to show, the sign that the goods reply has loaded, before
            // pressing add.
            Wait.until(() -> page.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
            click(page, R.id.btn_add);
            // Waits until the backend holds the line, so the next page does not start before this
            // add is stored.
            Wait.until(() -> cartLine(id) != null);
        }
        return detail;
    }

    /** Claims a store coupon with the request the store's coupon screen (MallCouponActivity) sends. */
    private void claim(String couponId) throws Exception {
        // A blocking request made with the current token, so the coupon goes to the signed-in
        // user; close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(URLAPI.get_COUPON + "&cid=" + couponId + "&token=" + LoginHelper.getToken()).build()).execute().close();
    }

    /** The coupon names MyCouponActivity lists. */
    private static List<String> coupons(Activity a) {
        List<String> names = new ArrayList<>();
        ViewGroup list = rows(a.findViewById(R.id.rlv));
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(textOf(list.getChildAt(i), R.id.tv_title));
        }
        return names;
    }

    /**
     * Opens the coupon picker from the given store row and presses the first coupon's button,
     * whose result updates the order screen.
     */
    private static void chooseCoupon(OrderShopActivity shop, int row) {
        row(shop, R.id.melv, row).findViewById(R.id.ll_coupon).performClick();
        forResult(shop, ChoseCouponActivity.class, c -> row(c, R.id.rlv, 0).findViewById(R.id.ll_btn).performClick());
    }
}
