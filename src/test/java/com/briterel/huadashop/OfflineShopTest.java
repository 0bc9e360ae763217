/*
 * Robolectric tests drive the offline-shop screens against the stub Backend: the shop list with
 * its tabs, paging, search and region picker, the shop web page's bridge handlers, paying a bill
 * with points and coupons, and the list of such orders. Each test starts from its own fresh
 * backend, so seeds and balances a test changes never reach another. Lists are read by laying them
 * out and collecting one text view per row, and `see` polls until those rows match. The Screens
 * helpers open screens and follow the intents one screen starts to the next.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.activity.bugzhu.order.MyOrderActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPaymentActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.zhangning.UpLineShopActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.DiscountActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.OrderDetilesActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.PayOnlineActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.ShopDetailedMessageActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.SubmitPartActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.UplineOrderActivity;
import com.briterel.huadashop.activity.zhangning.partner.EditMessageAdapter;
import com.briterel.huadashop.activity.zhangning.webactivity.WebActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.Webview_titleActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.stub.Account;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.stub.Money;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline shops from the home's entries: the list, a shop's page, paying a bill and its orders. */
@RunWith(RobolectricTestRunner.class)
public class OfflineShopTest {

    /**
     * Replaced before every test, so seed rows a test adds and the orders, tokens and balances it
     * changes all die with that test.
     */
    private Backend backend;

    @Before
    public void start() {
        backend = freshBackend();
    }

    /** A list's rows laid out, each row's text of view id, in order. */
    private static List<String> rows(Activity a, int list, int id) {
        // A list's children exist only once it is measured and laid out; the fixed 1080×4000 px
        // box decides how many rows are built, so rows below 4000 px are never read.
        View rlv = a.findViewById(list);
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rlv.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) rlv).getChildCount(); i++) {
            // Rows without the given id, such as footers, return null and are skipped, so the
            // result can be shorter than the child count.
            TextView text = ((ViewGroup) rlv).getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The rows become the ones expected once the replies have come. */
    private static void see(List<String> expected, Supplier<List<String>> rows) {
        // Polling lets replies that come back later refill the list before the rows are compared.
        try {
            Wait.until(() -> expected.equals(rows.get()));
        } catch (AssertionError notYet) {
            // Reached when the wait gives up; comparing once more fails with a message that shows
            // the expected and actual rows.
            assertEquals(expected, rows.get());
        }
    }

    private static List<String> shops(UpLineShopActivity a) {
        return rows(a, R.id.online_rlv, R.id.shop_name);
    }

    private static void tab(UpLineShopActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Selecting the same tab a second time reselects it rather than changing tabs, and the
        // expected lists show that this reverses the order.
        loaded();
    }

    /** A finger drawn up the list from its bottom: load more. */
    private static void search(UpLineShopActivity a, String word) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(word);
        // The field is made the activity's current focus before Enter, so the key reaches a
        // focused field.
        shadowOf(a).setCurrentFocus(et);
        // Only a key-down Enter is sent; the screen is expected to search on that alone.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Lets delayed work posted to the main looper within 200 ms run before the reply is
        // awaited.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        loaded();
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void offlineShopList() {
        // The location is simulated before the screen opens, so distances are shown from that
        // point.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2540);
        here.setLongitude(120.1400);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        UpLineShopActivity a = fromHome(R.id.ll_cate_1, UpLineShopActivity.class).get();
        loaded();
        // The first page holds four shops.
        see(Arrays.asList("西湖茶馆", "拱墅咖啡", "上城欢唱KTV", "华大生活馆"), () -> shops(a));
        drag(a.findViewById(R.id.online_rlv), -600);
        loaded();
        // Of the six seeded shops, the second page adds the remaining two.
        Wait.until(() -> shops(a).size() == 6);

        tab(a, 1);
        see(Arrays.asList("西湖茶馆", "上城欢唱KTV", "拱墅咖啡", "鄞州火锅"), () -> shops(a));
        // The distance depends on the simulated point, so only its form is pinned: under 1 km with
        // two decimals.
        assertTrue(rows(a, R.id.online_rlv, R.id.shop_avage).get(0).matches("人均 ￥68.00  距离:0\\.\\d\\dkm"));
        tab(a, 2);
        tab(a, 2);
        see(Arrays.asList("拱墅咖啡", "西湖茶馆", "华大生活馆", "鄞州火锅"), () -> shops(a));
        tab(a, 2);
        see(Arrays.asList("朝阳健身房", "上城欢唱KTV", "鄞州火锅", "华大生活馆"), () -> shops(a));
        drag(a.findViewById(R.id.online_rlv), -600);
        loaded();
        see(Arrays.asList("朝阳健身房", "上城欢唱KTV", "鄞州火锅", "华大生活馆", "西湖茶馆", "拱墅咖啡"), () -> shops(a));
        tab(a, 2);
        see(Arrays.asList("拱墅咖啡", "西湖茶馆", "华大生活馆", "鄞州火锅"), () -> shops(a));
        tab(a, 3);
        see(Arrays.asList("西湖茶馆", "拱墅咖啡", "鄞州火锅", "上城欢唱KTV"), () -> shops(a));

        // With no past searches, tapping search shows the empty history view.
        click(a, R.id.upline_tv_search);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(a.findViewById(R.id.ll_empty_2).isShown());
        // A word of only spaces must not search: the search popup stays up.
        search(a, "  ");
        assertTrue(a.findViewById(R.id.ll_search_pop).isShown());
        search(a, "茶");
        assertEquals("茶", text(a, R.id.upline_tv_search_text));
        see(Arrays.asList("西湖茶馆"), () -> shops(a));
        // Reopening search lists the word just searched; clearing the history brings the empty
        // view back.
        click(a, R.id.upline_tv_search);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(shows(a, "茶"));
        click(a, R.id.tv_clear);
        assertTrue(a.findViewById(R.id.ll_empty_2).isShown());
        click(a, R.id.tv_back);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        click(a, R.id.upline_address);
        // Picking a region reloads the list for that district, which holds one shop that is
        // expected to be about 3 km away.
        pickRegion(a, "北京市", "市辖区", "朝阳区");
        loaded();
        assertEquals("朝阳区", text(a, R.id.upline_address_tv));
        see(Arrays.asList("朝阳健身房"), () -> shops(a));
        Wait.until(() -> rows(a, R.id.online_rlv, R.id.shop_avage).get(0).matches("人均 ￥150.00  距离:3\\.\\d\\dkm"));
    }

    @Test
    public void offlineShopPagesAfterAFailedLoadAndASearch() {
        // Four copies of the first seeded shop with new ids and names containing 茶 make five
        // matches for that word, one more than a page holds.
        JsonArray seeded = backend.seed.getAsJsonArray("offline_shops");
        for (int i = 7; i <= 10; i++) {
            // Copied in depth, so changing the id and name leaves the original row untouched.
            JsonObject shop = seeded.get(0).getAsJsonObject().deepCopy();
            shop.addProperty("shop_id", i);
            shop.addProperty("shop_name", "茶馆" + i);
            seeded.add(shop);
        }
        UpLineShopActivity a = fromHome(R.id.ll_cate_1, UpLineShopActivity.class).get();
        loaded();
        see(Arrays.asList("西湖茶馆", "拱墅咖啡", "上城欢唱KTV", "华大生活馆"), () -> shops(a));
        // The first load-more is made under cut; the list must keep its four rows and not switch
        // to the empty view, and the next drag must still fetch page two.
        cut(() -> drag(a.findViewById(R.id.online_rlv), -600));
        assertEquals(4, shops(a).size());
        assertFalse(a.findViewById(R.id.ll_empty).isShown());
        drag(a.findViewById(R.id.online_rlv), -600);
        loaded();
        Wait.until(() -> shops(a).contains("朝阳健身房"));

        search(a, "茶");
        // The search restarts paging: four matches on its first page and the fifth after one more
        // drag.
        see(Arrays.asList("西湖茶馆", "茶馆7", "茶馆8", "茶馆9"), () -> shops(a));
        drag(a.findViewById(R.id.online_rlv), -600);
        loaded();
        see(Arrays.asList("西湖茶馆", "茶馆7", "茶馆8", "茶馆9", "茶馆10"), () -> shops(a));
    }

    /** The page's JavaScript calling one of the screen's bridge handlers. */
    private static void bridge(Activity a, String handler, String data) {
        // Robolectric's shadow holds the JavaScript interface the web view registered, so the test
        // calls a handler the way page script would.
        BridgeWebView page = a.findViewById(R.id.my_webview);
        ((BridgeWebView.JsInterface) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_INTERFACE)).callHandler(handler, data, "");
        // Handlers post their work to the main looper; idling it runs that work before the test
        // checks what the handler did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopPageBridge() {
        // Logged out, the location handler only shows a toast and jump leads to login rather than
        // the bill screen.
        WebActivity red = open(WebActivity.class, new Intent().putExtra("JumpActivity", URLAPI.JumpRed));
        bridge(red, "location", "{}");
        assertEquals("商家的导航功能暂无开通", ShadowToast.getTextOfLatestToast());
        bridge(red, "jump", "{\"shop_id\":4}");
        next(red, LoginActivity.class);

        loggedIn(backend, "13800000011");
        WebActivity web = fromHome(R.id.ll_cate_2, WebActivity.class).get();
        loaded();
        bridge(web, "phone", "{\"phoneNum\":\"027-88004444\"}");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:027-88004444", dial.getDataString());
        bridge(web, "jump", "{\"shop_id\":4}");
        // A jump carries the shop id into PayOnlineActivity as an int extra.
        assertEquals(4, next(web, PayOnlineActivity.class).getIntExtra("shop_id", 0));
        bridge(web, "jumpStore", "{\"store_id\":\"1\"}");
        assertEquals("1", next(web, MallDetailActivity.class).getStringExtra("store_id"));
        // With activity checking on, starting an intent no installed app resolves fails, so
        // tapping a map app in the popup ends in the toast asking to install it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Waits for earlier replies before the location popup is checked.
        settled();
        bridge(web, "location", "{}");
        PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(maps.isShowing());
        maps.getContentView().findViewById(R.id.md_tv1).performClick();
        assertEquals("请确认是否安装该导航软件方可正常使用导航.", ShadowToast.getTextOfLatestToast());
        bridge(web, "finish", "");
        assertTrue(web.isFinishing());

        Webview_titleActivity sale = fromHome(R.id.lin_mx, Webview_titleActivity.class).get();
        assertEquals("限时秒杀", text(sale, R.id.tv_title_text));
        bridge(sale, "clickGoods", "{\"goodsId\":\"6\"}");
        assertEquals("6", next(sale, GoodsDetailActivity.class).getStringExtra("goods_id"));
        bridge(sale, "jumpStore", "{\"store_id\":\"2\"}");
        assertEquals("2", next(sale, MallDetailActivity.class).getStringExtra("store_id"));
        bridge(sale, "jump", "{\"shop_id\":1}");
        assertEquals(1, next(sale, PayOnlineActivity.class).getIntExtra("shop_id", 0));
    }

    /** A user with pay password 123456, a balance and points, logged in. */
    private JsonObject payer(String mobile) {
        // The pay password is stored as its MD5 hash, and the account gets 200 in balance and 500
        // points.
        JsonObject user = Account.addUser(backend, mobile, "secret1");
        user.addProperty("paypwd", Account.md5("123456"));
        Money.credit(backend, user, "200", "充值");
        Money.points(backend, user, 500, "签到");
        // logIn returns null on success.
        assertEquals(null, logIn(mobile, "secret1"));
        return user;
    }

    /** Leaving the amount field: the points it earns are asked for. */
    private static void amount(PayOnlineActivity a, String amount) {
        type(a, R.id.upline_shop_text_3, amount);
        // Focus must sit on the amount field first so that moving it to the next field counts as
        // leaving it.
        a.findViewById(R.id.upline_shop_text_3).requestFocus();
        a.findViewById(R.id.upline_shop_text_4).requestFocus();
        loaded();
    }

    /** A coupon tapped in DiscountActivity, opened from the order. */
    private static void coupon(SubmitPartActivity order, int row) {
        click(order, R.id.submit_linear_youhu);
        // The order only hands back the DiscountActivity intent; the screen is built from it here.
        DiscountActivity discount = open(DiscountActivity.class, next(order, DiscountActivity.class));
        ListView list = discount.findViewById(R.id.discount_listview);
        // Row n of the coupon list is tapped with a view built by its own adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(discount.isFinishing());
    }

    @Test
    public void payAnOfflineBill() throws Exception {
        JsonObject user = payer("13800000012");
        PayOnlineActivity bill = open(PayOnlineActivity.class, new Intent().putExtra("shop_id", 4));
        Wait.until(() -> "华大生活馆".equals(text(bill, R.id.upline_shop_text_2)));
        assertEquals("027-88004444", text(bill, R.id.upline_shop_text_1));
        // An empty amount earns 0 points and toasts, while 120 earns 120, one point per yuan.
        amount(bill, "");
        assertEquals("0", text(bill, R.id.upline_shop_text_points));
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        amount(bill, "120");
        assertEquals("120", text(bill, R.id.upline_shop_text_points));
        // Submitting with the amount alone is refused; the category is still empty.
        click(bill, R.id.submit_button);
        assertEquals("请完整填写信息", ShadowToast.getTextOfLatestToast());
        type(bill, R.id.upline_shop_text_4, "餐饮");
        click(bill, R.id.bill_img_2);
        type(bill, R.id.upline_shop_text_5, "华大科技");
        photo(bill, R.id.license_plus);
        click(bill, R.id.submit_button);
        // Category, invoice choice, company name and license photo complete the bill, and submit
        // opens the order.
        SubmitPartActivity order = started(bill, SubmitPartActivity.class);
        Wait.until(() -> "¥120.0".equals(text(order, R.id.tv_price_all)));
        // The 500 points are worth 5.00: 100 points per yuan.
        assertEquals("2张可用", text(order, R.id.submit_part_cardnumber));
        assertEquals("可用500.00积分，可抵扣5.00元", text(order, R.id.submit_part_points));
        click(order, R.id.submit_part_tonbutton);
        // Points on: 120 - 5 = 115.
        assertEquals("¥115.0", text(order, R.id.tv_price_all));
        coupon(order, 1);
        // With points on, the second coupon is refused; points are then switched off, back to 120.
        assertEquals("无法使用该优惠券", text(order, R.id.submit_part_relse_money));
        click(order, R.id.submit_part_tonbutton);
        assertEquals("¥120.0", text(order, R.id.tv_price_all));
        coupon(order, 0);
        // The first coupon takes 5.00: 120 - 5 = 115, and adding points again gives 115 - 5 = 110,
        // the sum handed to payment.
        assertEquals("-¥5.00", text(order, R.id.submit_part_relse_money));
        assertEquals("¥115.0", text(order, R.id.tv_price_all));
        click(order, R.id.submit_part_tonbutton);
        assertEquals("¥110.0", text(order, R.id.tv_price_all));
        type(order, R.id.et_message, "靠窗");
        click(order, R.id.apply_btn_1);
        OrderPayActivity pay = started(order, OrderPayActivity.class);
        assertEquals("110.0", pay.getIntent().getStringExtra("payables"));
        assertEquals(802, pay(pay, "123456", null));
        assertEquals(1, next(pay, OrderPaymentActivity.class).getIntExtra("isFrom", 0));

        @SuppressWarnings("unchecked")
        JsonObject paid = ((List<JsonObject>) backend.state.get("shopOrders")).get(0);
        assertEquals("1", Backend.str(paid, "pay_status"));
        assertEquals("110.00", Backend.str(paid, "order_amount"));
        assertEquals("2", Backend.str(paid, "invoice_type"));
        // The license photo was uploaded to the backend, and the order keeps its address.
        assertTrue(Backend.str(paid, "certificate").startsWith(backend.url + "/uploads/"));
        // 200 - 110 = 90.00 left; the 500 points are all spent and the bill's 120 are earned,
        // leaving 120.
        assertEquals("90.00", Backend.str(user, "user_money"));
        assertEquals(120, user.get("pay_points").getAsInt());
    }

    /** A bill of amount posted at a shop through PayOnlineActivity, left unpaid. */
    private static SubmitPartActivity postBill(int shop, String amount) {
        PayOnlineActivity bill = open(PayOnlineActivity.class, new Intent().putExtra("shop_id", shop));
        // The phone text fills in only after the shop has loaded, so typing waits for it.
        Wait.until(() -> !text(bill, R.id.upline_shop_text_1).isEmpty());
        type(bill, R.id.upline_shop_text_3, amount);
        // Amount and category are enough to submit; no invoice fields are set.
        type(bill, R.id.upline_shop_text_4, "餐饮");
        click(bill, R.id.submit_button);
        return started(bill, SubmitPartActivity.class);
    }

    @Test
    public void offlineBillWithMorePointsAndCouponThanItsAmount() throws Exception {
        JsonObject user = payer("13800000015");
        // 500 + 5000 = 5500 points, worth 55.00, more than the 50 bill.
        Money.points(backend, user, 5000, "签到");
        SubmitPartActivity order = postBill(4, "50");
        Wait.until(() -> "¥50.0".equals(text(order, R.id.tv_price_all)));
        SubmitPartActivity early;
        // A second order screen on the same intent is built and its coupon row tapped while the
        // test holds the backend's lock; that early tap is expected to start no coupon screen.
        synchronized (backend) {
            early = Robolectric.buildActivity(SubmitPartActivity.class, order.getIntent()).setup().get();
            early.findViewById(R.id.submit_linear_youhu).performClick();
        }
        assertEquals(null, shadowOf(early).getNextStartedActivity());
        click(order, R.id.submit_part_tonbutton);
        // Points worth 55 against 50 leave the total at ¥0.0, and a coupon after them keeps it at
        // zero.
        assertEquals("¥0.0", text(order, R.id.tv_price_all));
        coupon(order, 0);
        assertEquals("¥0.0", text(order, R.id.tv_price_all));
    }

    @Test
    public void anExpiredSessionAtTheBillPictureGoesToLogin() throws Exception {
        loggedIn(backend, "13800000016");
        PayOnlineActivity bill = open(PayOnlineActivity.class, new Intent().putExtra("shop_id", 4));
        // Dropping every token makes the next call, the picture upload, run with a session the
        // backend no longer knows; the screen closes and login opens.
        backend.tokens.clear();
        photo(bill, R.id.license_plus);
        assertTrue(bill.isFinishing());
        next(bill, LoginActivity.class);
    }

    /** The dialog's confirm button. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button of whichever dialog opened last.
        dialog.findViewById(R.id.md_tv3).performClick();
    }

    private static void orderTab(UplineOrderActivity a, int index) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.up_tabLayout)).getChildAt(0)).getChildAt(index).performClick();
        loaded();
    }

    @Test
    public void offlineShopOrders() throws Exception {
        JsonObject user = payer("13800000013");
        postBill(1, "30");
        postBill(4, "60");
        postBill(1, "80");
        MyOrderActivity mine = open(MyOrderActivity.class);
        click(mine, R.id.tv_title_right);
        UplineOrderActivity orders = open(UplineOrderActivity.class, next(mine, UplineOrderActivity.class));
        loaded();
        // Orders are listed newest first.
        see(Arrays.asList("¥80", "¥60", "¥30"), () -> rows(orders, R.id.up_online_rlv, R.id.submit_part_shopvalues));

        // Laid out again so the children exist before one of them is clicked.
        rows(orders, R.id.up_online_rlv, R.id.tv_btn_1);
        ((ViewGroup) orders.findViewById(R.id.up_online_rlv)).getChildAt(2).findViewById(R.id.tv_btn_1).performClick();
        confirm();
        waitToast("取消成功");
        loaded();
        see(Arrays.asList("待付款", "待付款", "已取消"), () -> rows(orders, R.id.up_online_rlv, R.id.tv_status));
        ((ViewGroup) orders.findViewById(R.id.up_online_rlv)).getChildAt(1).findViewById(R.id.tv_btn_0).performClick();
        confirm();
        OrderPayActivity pay = open(OrderPayActivity.class, next(orders, OrderPayActivity.class));
        assertEquals("60", pay.getIntent().getStringExtra("payables"));
        assertEquals(802, pay(pay, "123456", null));
        assertEquals(1, next(pay, OrderPaymentActivity.class).getIntExtra("isFrom", 0));
        // 200 - 60 = 140.00.
        assertEquals("140.00", Backend.str(user, "user_money"));

        orderTab(orders, 1);
        // One row here: the ¥80 bill at shop 1, still unpaid; the cancelled and paid bills show
        // under the tabs that follow.
        see(Arrays.asList("西湖茶馆"), () -> rows(orders, R.id.up_online_rlv, R.id.tv_order_store));
        orderTab(orders, 3);
        see(Arrays.asList("已取消"), () -> rows(orders, R.id.up_online_rlv, R.id.tv_status));
        orderTab(orders, 2);
        see(Arrays.asList("华大生活馆"), () -> rows(orders, R.id.up_online_rlv, R.id.tv_order_store));
        ((ViewGroup) orders.findViewById(R.id.up_online_rlv)).getChildAt(0).performClick();
        OrderDetilesActivity detail = open(OrderDetilesActivity.class, next(orders, OrderDetilesActivity.class));
        assertEquals("已完成", text(detail, R.id.detiles_status));
        assertEquals("¥60", text(detail, R.id.detiles_paymoney));
        // The paid 60 earned 60 points, the same one point per yuan.
        assertEquals("60.0", text(detail, R.id.detiles_people_points));
        orderTab(orders, 0);
        // The first tab lists all three orders again.
        Wait.until(() -> rows(orders, R.id.up_online_rlv, R.id.tv_status).size() == 3);
    }

    /** The screens nothing starts, left reachable by their intents. */
    @Test
    public void screensOpenedByIntent() {
        loggedIn(backend, "13800000014");
        ShopDetailedMessageActivity detail = open(ShopDetailedMessageActivity.class);
        click(detail, R.id.shop_message_gopay);
        // Shop detail's pay button opens the bill screen, which stays open for the edit screen's
        // result.
        PayOnlineActivity bill = open(PayOnlineActivity.class, next(detail, PayOnlineActivity.class));
        EditMessageAdapter edit = open(EditMessageAdapter.class, new Intent().putExtra("type", 5).putExtra("maintype", 3).putExtra("applymessage", "消费金额"));
        // An amount of 0 is refused with a toast.
        type(edit, R.id.et_nick, "0");
        click(edit, R.id.tv_title_right);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_nick, "88");
        click(edit, R.id.tv_title_right);
        assertTrue(edit.isFinishing());
        // Confirming 88 closes the edit screen and lands in the open bill's amount field, where it
        // earns 88 points.
        assertEquals("88", text(bill, R.id.upline_shop_text_3));
        Wait.until(() -> "88".equals(text(bill, R.id.upline_shop_text_points)));
    }
}
