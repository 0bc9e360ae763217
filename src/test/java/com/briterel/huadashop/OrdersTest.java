/*
 * Drives the shop's order screens under Robolectric against a stubbed backend, playing a buyer who
 * fills a cart, submits and pays orders, then follows them through the order list, the order
 * detail, reviews and after-sale returns. Each test builds its orders through the backend's cart
 * and the same submit and pay screens the buyer uses. The seller's side then moves them on with
 * the MyOrder and AfterSale stubs, and the test checks what the screens show against the backend's
 * JsonObject records. Screens load in the background, so every check after an action waits with
 * Wait.until, and settled() is called where nothing more may arrive. The private helpers at the
 * end read list cards, dialogs and photo grids into plain strings, so a whole screen compares in
 * one assertEquals.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceDetailActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceListActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleShipingActivity;
import com.briterel.huadashop.activity.bugzhu.order.AssessActivity;
import com.briterel.huadashop.activity.bugzhu.order.MyOrderActivity;
import com.briterel.huadashop.activity.bugzhu.order.OrderDetailActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.bugzhu.pay.PaymentActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.stub.AfterSale;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.stub.Money;
import com.briterel.huadashop.stub.MyOrder;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new backend and buyer from start, so orders, balances, comments and returns
 * never carry over from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The backend stub every screen talks to; the tests read and change its state lists (orders,
     * cart, comments) directly.
     */
    private Backend backend;
    /**
     * The buyer's record; its user_money is read to check the balance after paying, cancelling and
     * refunds.
     */
    private JsonObject user;

    @Before
    public void start() throws Exception {
        // A new backend per test, then a logged-in buyer with the address the detail screen shows,
        // a pay password for pay(), and a balance of 2000.00 from which every worked amount below
        // is subtracted.
        backend = freshBackend();
        user = loggedIn(backend, "13800000011");
        address(backend, user, "张三", "1");
        payPassword(user);
        Money.credit(backend, user, "2000.00", "后台充值");
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void myOrdersByTabFromTheMeTabWithRefreshAndLoadMore() throws Exception {
        // Three paid orders, one per store, 311.00 + 280.00 + 180.00 = 771.00: goods 4 at the
        // self-run store, goods 2 and 9 together at the digital store, and goods 5 at the food
        // store; paid lists them in that order.
        List<JsonObject> paid = paid("771.00", "4", "2", "9", "5");
        // Three unpaid orders, each from its own cart. Goods 2 alone costs 211.00, that is 199.00
        // plus 12.00 freight, against 280.00 when it shares the freight with goods 9.
        for (String[] unpaid : new String[][]{{"6", "55.90"}, {"2", "211.00"}, {"5", "180.00"}}) {
            cart(unpaid[0]);
            submit(unpaid[1]);
        }
        // Ships the digital and food orders, which leaves only the self-run order waiting to be
        // shipped.
        MyOrder.ship(backend, sn(paid.get(1)));
        MyOrder.ship(backend, sn(paid.get(2)));
        // Expected cards, newest first: u3 was submitted last and p1 was paid first.
        String u3 = "山茶食品店 待支付 明前西湖龙井 共1件商品 ¥180.00";
        String u2 = "星河数码专营店 待支付 星河蓝牙耳机 共1件商品 ¥211.00";
        String u1 = "山茶食品店 待支付 新鲜赣南脐橙5斤 共1件商品 ¥55.90";
        String p3 = "山茶食品店 待收货 明前西湖龙井 共1件商品 ¥180.00";
        String p2 = "星河数码专营店 待收货 星河蓝牙耳机 限时特价 充电宝 共2件商品 ¥280.00";
        String p1 = "华大自营旗舰店 待发货 轻跑运动鞋 共1件商品 ¥311.00";
        // One list per tab, in the order of rows: all, to pay, to ship, to receive, to review. The
        // all tab shows only five of the six orders before a load-more, and nothing waits for
        // review yet.
        List<List<String>> tabs = Arrays.asList(Arrays.asList(u3, u2, u1, p3, p2), Arrays.asList(u3, u2, u1),
                Collections.singletonList(p1), Arrays.asList(p3, p2), Collections.emptyList());
        int[] rows = {R.id.ll_order, R.id.ll_waitpay, R.id.ll_waitsend, R.id.ll_waitreceive, R.id.ll_waitcomment};
        MainActivity main = open(MainActivity.class);
        // Opens the Me tab, where each row opens MyOrderActivity on its own tab.
        click(main, R.id.tv_tab_3);
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            MyOrderActivity orders = open(MyOrderActivity.class, next(main, MyOrderActivity.class));
            List<String> shown = tabs.get(i);
            // The empty view must agree with the list: shown only for the empty review tab and
            // hidden everywhere else.
            Wait.until(() -> orders.findViewById(R.id.ll_empty).getVisibility() == (shown.isEmpty() ? View.VISIBLE : View.GONE)
                    && cards(orders).equals(shown));
        }

        // all: more on a drag up at the end, until a page is empty; a drag down or a return starts again
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup();
        // Built through a controller, so the pause and resume below can be driven by hand.
        MyOrderActivity all = screen.get();
        List<String> page1 = tabs.get(0);
        Wait.until(() -> cards(all).equals(page1));
        // Nothing may still be on its way before the first drag, so the load-more below is the
        // only request in flight.
        settled();
        List<String> both = new ArrayList<>(page1);
        both.add(p1);
        // A drag up at the end of the list brings p1, the oldest order, as the next page.
        drag(all, -300);
        Wait.until(() -> cards(all).equals(both));
        drag(all, -300);
        // The third page is empty; once everything has settled, the list must be unchanged, with
        // no card doubled or lost.
        settled();
        assertEquals(both, cards(all));
        // A drag down refreshes the list back to its first page of five.
        drag(all, 300);
        Wait.until(() -> cards(all).equals(page1));
        drag(all, -300);
        Wait.until(() -> cards(all).equals(both));
        // Pausing and resuming reloads the list from its first page, even after a load-more.
        screen.pause().resume();
        Wait.until(() -> cards(all).equals(page1));

        // shipped: receipt confirmed after the dialog's second thoughts; the order waits for its review
        MyOrderActivity shipped = open(MyOrderActivity.class, new Intent().putExtra("currentItem", 3));
        Wait.until(() -> cards(shipped).size() == 2);
        // md_tv2 is the dialog's second-thoughts button and leaves the order as it was; md_tv3
        // then confirms, so the receipt is confirmed once.
        for (int id : new int[]{R.id.md_tv2, R.id.md_tv3}) {
            card(shipped, 0).findViewById(R.id.tv_btn_0).performClick();
            assertEquals("确认已收到商品吗？", dialogText(R.id.md_tv1));
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
        }
        // p3, the newest, was card 0 and leaves the tab, so only p2 remains.
        Wait.until(() -> cards(shipped).equals(Collections.singletonList(p2)));
        // Tab 4, to review, now shows p3 under its new status.
        tab(shipped, 4);
        Wait.until(() -> cards(shipped).equals(Collections.singletonList(p3.replace("待收货", "待评价"))));
    }

    @Test
    public void payCancelRemindViewLogisticsAndDeleteFromMyOrders() throws Exception {
        // a is a paid 311.00 order of goods 4; b and c are the unpaid 211.00 and 55.90 orders,
        // kept as the backend's records so their fields can be read later.
        JsonObject a = paid("311.00", "4").get(0);
        cart("2");
        submit("211.00");
        cart("6");
        submit("55.90");
        List<JsonObject> orders = orders();
        JsonObject b = orders.get(1);
        JsonObject c = orders.get(2);
        // On the to-pay tab, newest first, card 0 is c and card 1 is b.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("currentItem", 1)).setup();
        MyOrderActivity list = screen.get();
        Wait.until(() -> cards(list).size() == 2);
        assertEquals("去付款 取消订单", buttons(list, 1));
        card(list, 1).findViewById(R.id.tv_btn_0).performClick();
        Intent payment = next(list, OrderPayActivity.class);
        // The payment screen receives b's id, number and amount as extras.
        assertEquals(b.get("order_id").getAsString() + " " + sn(b) + " 211.00", payment.getStringExtra("order_id") + " "
                + payment.getStringExtra("orderSn") + " " + payment.getStringExtra("payables"));
        pay(payment);
        // The JsonObject the backend holds records the payment, so it is read straight after pay
        // without fetching.
        assertEquals("1", b.get("pay_status").getAsString());
        // The list reloads on resume, so b leaves the to-pay tab and c stays.
        screen.pause().resume();
        Wait.until(() -> cards(list).size() == 1);
        // First the second-thoughts button, then the confirm: c is cancelled only once, and the
        // to-pay tab is then empty.
        for (int id : new int[]{R.id.md_tv2, R.id.md_tv3}) {
            card(list, 0).findViewById(R.id.tv_btn_1).performClick();
            assertEquals("确定要取消该订单吗？", dialogText(R.id.md_tv1));
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
        }
        Wait.until(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // A cancelled order carries status 3 in the backend.
        assertEquals("3", c.get("order_status").getAsString());

        // unshipped: remind the seller, also once the seller has taken the order
        MyOrder.accept(backend, sn(b));
        // On the to-ship tab, b has been taken by the seller and is card 0, offering only the
        // reminder; a, card 1, can still be cancelled.
        tab(list, 2);
        Wait.until(() -> cards(list).size() == 2);
        assertEquals("提醒发货 取消订单", buttons(list, 1));
        assertEquals("提醒发货", buttons(list, 0));
        // The reminder sits on tv_btn_0 of a's card but is reached through tv_btn_1 on b's; both
        // clicks must send it.
        card(list, 1).findViewById(R.id.tv_btn_0).performClick();
        waitToast("已提醒商家尽快发货");
        // Clears the first toast so the second wait can only see a new one.
        ShadowToast.reset();
        card(list, 0).findViewById(R.id.tv_btn_1).performClick();
        waitToast("已提醒商家尽快发货");
        // Each reminder stamps remind_time on its order.
        assertTrue(a.has("remind_time") && b.has("remind_time"));

        // Shipping a moves it to the to-receive tab, where its second button opens the logistics
        // page.
        MyOrder.ship(backend, sn(a));
        tab(list, 3);
        Wait.until(() -> cards(list).size() == 1);
        assertEquals("确认收货 查看物流", buttons(list, 0));
        card(list, 0).findViewById(R.id.tv_btn_1).performClick();
        Intent logistics = next(list, BrowserActivity.class);
        assertEquals("查看物流 " + URLAPI.WEB_order_logistics + "&order_id=" + a.get("order_id").getAsString(),
                logistics.getStringExtra("title") + " " + logistics.getStringExtra("url"));
        // The page at that URL shows the waybill number and the ship time in the detail screen's
        // format.
        assertTrue(page(logistics.getStringExtra("url")).contains("运单号：" + a.get("invoice_no").getAsString() + " 发货时间：" + time(a, "shipping_time")));

        // all: the cancelled order deleted
        tab(list, 0);
        // The all tab, newest first, shows c (cancelled), b and a; the cancelled card offers only
        // deletion.
        Wait.until(() -> cards(list).size() == 3);
        assertEquals("删除订单", buttons(list, 0));
        card(list, 0).findViewById(R.id.tv_btn_1).performClick();
        assertEquals("确定要删除该订单吗？", dialogText(R.id.md_tv1));
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        Wait.until(() -> cards(list).size() == 2);
        // The deleted order leaves the backend's list, while a and b are untouched.
        assertEquals(Arrays.asList(a, b), orders);
    }

    @Test
    public void orderDetailShowsAddressGoodsPricesTimesAndTheTimeLeftToPay() {
        // One unpaid order of goods 2 and 9: ¥268.00 for the goods plus ¥12.00 freight, with no
        // coupon or points, gives ¥280.00 due.
        cart("2", "9");
        submit("280.00");
        JsonObject order = orders().get(0);
        MyOrderActivity list = open(MyOrderActivity.class, new Intent());
        Wait.until(() -> cards(list).size() == 1);
        // The card's ll_btn area opens the order detail.
        card(list, 0).findViewById(R.id.ll_btn).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, next(list, OrderDetailActivity.class));
        Wait.until(() -> text(detail, R.id.tv_order_status).equals("待支付"));
        assertEquals("张三 13900000000 广东省 深圳市 南山区  科技园1号", text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_phone)
                + " " + text(detail, R.id.tv_address));
        // An unpaid order shows only its number and creation time; the pay, ship, receipt and
        // finish times stay blank.
        assertEquals(sn(order) + " " + time(order, "add_time") + " [] [] [] []", text(detail, R.id.tv_order_sn) + " "
                + text(detail, R.id.tv_order_time_creat) + " [" + text(detail, R.id.tv_order_time_pay) + "] ["
                + text(detail, R.id.tv_order_time_send) + "] [" + text(detail, R.id.tv_order_time_sure) + "] ["
                + text(detail, R.id.tv_order_time_finish) + "]");
        // Goods rows come in the order they were carted: goods 2 first, then goods 9.
        ViewGroup goods = rows(detail.findViewById(R.id.mlv));
        assertEquals("星河蓝牙耳机 x1", textOf(goods.getChildAt(0), R.id.tv_desc) + " " + textOf(goods.getChildAt(0), R.id.tv_good_num));
        assertEquals("限时特价 充电宝", textOf(goods.getChildAt(1), R.id.tv_desc));
        assertEquals("¥268.00 ¥12.00 ¥0.00 ¥0.00 ¥280.00", text(detail, R.id.tv_price) + " " + text(detail, R.id.tv_price_fre) + " "
                + text(detail, R.id.tv_price_conpon) + " " + text(detail, R.id.tv_price_points) + " " + text(detail, R.id.tv_should_pay));
        assertEquals("暂无配送信息 去支付 取消", text(detail, R.id.tv_delivery) + " " + text(detail, R.id.tv_btn_0) + " " + text(detail, R.id.tv_btn_1));

        // a day to pay, counted down; then the order is cancelled and may be deleted
        Wait.until(() -> text(detail, R.id.tv_time_pay).startsWith("剩余时间："));
        // The order is new, so nearly all of the 24 hours remain; a minute of slack covers the
        // time spent loading.
        int left = secondsLeft(detail);
        assertTrue(left > 24 * 3600 - 60);
        // Idling the main looper for 90 seconds ticks the countdown down by exactly 90, so 86370
        // becomes 86280.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(left - 90, secondsLeft(detail));
        // a day passes, on the server and on the phone
        order.addProperty("add_time", order.get("add_time").getAsLong() - 24 * 3600);
        // add_time a day back on the server and the clock a day ahead on the phone put the order
        // past its pay deadline on both sides, so the detail shows it cancelled.
        ShadowSystemClock.advanceBy(Duration.ofHours(24));
        Wait.until(() -> text(detail, R.id.tv_order_status).equals("已取消"));
        // Once the order is cancelled, the countdown is hidden and the first button turns to
        // deletion.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_time_pay).getVisibility());
        assertEquals("删除订单", text(detail, R.id.tv_btn_0));
        click(detail, R.id.tv_btn_0);
        assertEquals("确定要删除该订单吗？", dialogText(R.id.md_tv1));
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitToast("删除成功");
        // A successful deletion closes the detail and empties the backend's order list.
        assertTrue(detail.isFinishing() && orders().isEmpty());
    }

    @Test
    public void payRemindCancelConfirmAndViewLogisticsFromTheOrderDetail() throws Exception {
        // shipped is a paid 311.00 order; order is an unpaid 211.00 one, read from the backend
        // right after it.
        JsonObject shipped = paid("311.00", "4").get(0);
        cart("2");
        submit("211.00");
        JsonObject order = orders().get(1);
        // Built through a controller, so the detail can be resumed after the payment screen
        // returns.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", order.get("order_id").getAsString())).setup();
        OrderDetailActivity detail = screen.get();
        Wait.until(() -> text(detail, R.id.tv_btn_0).equals("去支付"));
        click(detail, R.id.tv_btn_0);
        Intent payment = next(detail, OrderPayActivity.class);
        assertEquals(sn(order) + " 211.00", payment.getStringExtra("orderSn") + " " + payment.getStringExtra("payables"));
        pay(payment);
        screen.pause().resume();
        Wait.until(() -> text(detail, R.id.tv_order_status).equals("待发货"));
        assertEquals(time(order, "pay_time"), text(detail, R.id.tv_order_time_pay));
        // Balance: 2000.00 − 311.00 − 211.00 = 1478.00.
        assertEquals("1478.00", user.get("user_money").getAsString());
        click(detail, R.id.tv_btn_0);
        waitToast("已提醒商家尽快发货");
        click(detail, R.id.tv_btn_1);
        // In the cancel dialog, md_tv2 is the second-thoughts button and md_tv3 confirms.
        assertEquals("确定要取消该订单吗？ 再等等", dialogText(R.id.md_tv1) + " " + dialogText(R.id.md_tv2));
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        Wait.until(() -> text(detail, R.id.tv_order_status).equals("已取消"));
        // Cancelling a paid order gives back its 211.00: 1478.00 + 211.00 = 1689.00.
        assertEquals("1689.00", user.get("user_money").getAsString());

        MyOrder.ship(backend, sn(shipped));
        OrderDetailActivity receive = open(OrderDetailActivity.class, new Intent().putExtra("order_id", shipped.get("order_id").getAsString()));
        Wait.until(() -> text(receive, R.id.tv_order_status).equals("待收货"));
        // A shipped order names its carrier and waybill in tv_delivery.
        assertEquals("顺丰速运 运单号：" + shipped.get("invoice_no").getAsString(), text(receive, R.id.tv_delivery));
        assertEquals(time(shipped, "shipping_time"), text(receive, R.id.tv_order_time_send));
        // The delivery line and the second button both open the same logistics page.
        for (int id : new int[]{R.id.tv_delivery, R.id.tv_btn_1}) {
            click(receive, id);
            assertEquals(URLAPI.WEB_order_logistics + "&order_id=" + shipped.get("order_id").getAsString(),
                    next(receive, BrowserActivity.class).getStringExtra("url"));
        }
        click(receive, R.id.tv_btn_0);
        assertEquals("确认已收到商品吗？", dialogText(R.id.md_tv1));
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        Wait.until(() -> text(receive, R.id.tv_order_status).equals("待评价"));
        // After the receipt, the dialog reports success and the first button turns to review.
        assertEquals("确认收货成功 去评价", dialogText(R.id.md_tv1) + " " + text(receive, R.id.tv_btn_0));
        assertEquals(time(shipped, "confirm_time"), text(receive, R.id.tv_order_time_sure));
    }

    @Test
    public void reviewEachGoodsWithStarsTextAndPhotosUntilTheOrderIsFinished() throws Exception {
        // Goods 2 and 9 in one paid and received order, ready for review; a picture is put on the
        // phone for the photo picker.
        JsonObject order = paid("280.00", "2", "9").get(0);
        receive(order);
        picture();
        MyOrderActivity list = open(MyOrderActivity.class, new Intent().putExtra("currentItem", 4));
        Wait.until(() -> cards(list).size() == 1);
        card(list, 0).findViewById(R.id.tv_btn_0).performClick();
        // With two goods, the review button first asks which one, listing both.
        ListView which = ShadowDialog.getLatestDialog().findViewById(R.id.md_lv);
        assertEquals(2, which.getAdapter().getCount());
        // Item 1 is the second goods row, goods 9.
        which.performItemClick(null, 1, 1);
        JsonObject second = order.getAsJsonArray("order_goods").get(1).getAsJsonObject();
        Intent intent = next(list, AssessActivity.class);
        assertEquals(second.get("rec_id").getAsString() + " 9 " + order.get("order_id").getAsString(), intent.getStringExtra("rec_id")
                + " " + intent.getStringExtra("goods_id") + " " + intent.getStringExtra("order_id"));
        AssessActivity assess = open(AssessActivity.class, intent);
        // Submitting without text is refused, with an error on the text field.
        click(assess, R.id.tv_title_right);
        assertEquals("请写下您的评价", error(assess, R.id.edit_content));
        ((RatingBar) assess.findViewById(R.id.rb_assess)).setRating(4);
        type(assess, R.id.edit_content, "充电很快");
        // Clicking the anonymous row turns anonymity off; the second review, left as it is, stays
        // anonymous.
        click(assess, R.id.ll_anonymous);
        for (int i = 1; i <= 4; i++) {
            addPhoto(assess);
        }
        // After four photos the grid holds exactly four tiles, all of them photos, so no add tile
        // is shown beside them.
        assertEquals(4, rows(assess.findViewById(R.id.recycler_view)).getChildCount());
        click(assess, R.id.tv_title_right);
        waitToast("评价成功");
        assertTrue(assess.isFinishing());
        // Reviews land in the backend's comments list, oldest first.
        List<JsonObject> comments = backend.state("comments", ArrayList::new);
        JsonObject first = comments.get(0);
        // First review: goods 9, four stars, the text, not anonymous, and four images.
        assertEquals("9 4.0 充电很快 0 4", first.get("goods_id").getAsString() + " " + first.get("goods_score").getAsString() + " "
                + first.get("content").getAsString() + " " + first.get("is_anonymous").getAsString() + " " + first.getAsJsonArray("img").size());

        // the other goods from the order detail, anonymous with five stars: the order is finished
        order.addProperty("confirm_time", order.get("confirm_time").getAsLong() - 3600);
        // confirm_time was moved an hour earlier just above, so the receipt and finish times
        // checked at the end are distinct values.
        Intent orderDetail = new Intent().putExtra("order_id", order.get("order_id").getAsString());
        OrderDetailActivity detail = open(OrderDetailActivity.class, orderDetail);
        Wait.until(() -> text(detail, R.id.tv_btn_0).equals("去评价"));
        click(detail, R.id.tv_btn_0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.md_lv)).performItemClick(null, 0, 0);
        // Item 0 is goods 2, the one not yet reviewed.
        AssessActivity again = open(AssessActivity.class, next(detail, AssessActivity.class));
        type(again, R.id.edit_content, "音质不错");
        click(again, R.id.tv_title_right);
        Wait.until(again::isFinishing);
        // No stars were set, so five are sent, and anonymity stays on.
        assertEquals("2 5.0 1", comments.get(1).get("goods_id").getAsString() + " " + comments.get(1).get("goods_score").getAsString()
                + " " + comments.get(1).get("is_anonymous").getAsString());
        // With every goods reviewed, the order leaves the to-review tab and its detail shows it
        // finished.
        MyOrderActivity review = open(MyOrderActivity.class, new Intent().putExtra("currentItem", 4));
        Wait.until(() -> review.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        OrderDetailActivity finished = open(OrderDetailActivity.class, orderDetail);
        Wait.until(() -> text(finished, R.id.tv_order_status).equals("已完成"));
        assertEquals(time(order, "confirm_time") + " " + time(order, "end_time"), text(finished, R.id.tv_order_time_sure) + " "
                + text(finished, R.id.tv_order_time_finish));
    }

    @Test
    public void applyForAReturnOfAReceivedGoodsWithAReasonAndPhotos() throws Exception {
        // Goods 2 and 9 in one paid and received order, with a picture on the phone for the photo
        // grid.
        JsonObject order = paid("280.00", "2", "9").get(0);
        receive(order);
        picture();
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", order.get("order_id").getAsString())).setup();
        OrderDetailActivity detail = screen.get();
        // Each received goods row offers an after-sale request.
        Wait.until(() -> services(detail).equals("申请售后 申请售后"));
        goodsRow(detail, 0).findViewById(R.id.tv_service_btn).performClick();
        AfterSaleServiceActivity apply = open(AfterSaleServiceActivity.class, next(detail, AfterSaleServiceActivity.class));
        // Row 0 is goods 2, the earphones at ¥199.00, and the request is a return.
        assertEquals("星河蓝牙耳机 退货 ¥199.00 x1", text(apply, R.id.tv_desc) + " " + text(apply, R.id.tv_type) + " "
                + text(apply, R.id.tv_good_price) + " " + text(apply, R.id.tv_good_num));
        click(apply, R.id.btn_apply);
        // An empty reason is refused, with an error on the field.
        assertEquals("请填写退货原因", error(apply, R.id.edit_reason));
        addPhoto(apply);
        addPhoto(apply);
        type(apply, R.id.edit_reason, "左耳没有声音");
        click(apply, R.id.btn_apply);
        Wait.until(apply::isFinishing);
        // The return record holds store 2, goods 2, type 1 for a return, and both photos.
        JsonObject r = AfterSale.returns(backend).get(0);
        assertEquals("2 2 1 2", r.get("store_id").getAsString() + " " + r.get("goods_id").getAsString() + " " + r.get("type").getAsString()
                + " " + r.getAsJsonArray("imgs").size());
        // On success the request screen hands over to the return's detail, by its id.
        Intent shown = next(apply, AfterSaleServiceDetailActivity.class);
        assertEquals(r.get("id").getAsString(), shown.getStringExtra("return_goods_id"));
        AfterSaleServiceDetailActivity info = open(AfterSaleServiceDetailActivity.class, shown);
        Wait.until(() -> text(info, R.id.tv_status).equals("售后处理中"));
        // The mgv grid shows the two uploaded photos.
        assertEquals("退货 左耳没有声音 星河蓝牙耳机 2", text(info, R.id.tv_type) + " " + text(info, R.id.tv_reason) + " "
                + text(info, R.id.tv_desc) + " " + ((GridView) info.findViewById(R.id.mgv)).getAdapter().getCount());

        // the goods rows of the order tell of the return
        screen.pause().resume();
        // After a resume the returned row's button turns to viewing the return, which opens the
        // same detail.
        Wait.until(() -> services(detail).equals("查看售后 申请售后"));
        goodsRow(detail, 0).findViewById(R.id.tv_service_btn).performClick();
        assertEquals(r.get("id").getAsString(), next(detail, AfterSaleServiceDetailActivity.class).getStringExtra("return_goods_id"));
        MyOrderActivity list = open(MyOrderActivity.class, new Intent());
        Wait.until(() -> cards(list).size() == 1);
        ViewGroup goods = card(list, 0).findViewById(R.id.mlv);
        // In the order list, only the returned goods row shows its after-sale state.
        assertTrue(goods.getChildAt(0).findViewById(R.id.tv_after).isShown());
        assertEquals("售后处理中", textOf(goods.getChildAt(0), R.id.tv_after));
        assertEquals(View.GONE, goods.getChildAt(1).findViewById(R.id.ll_after).getVisibility());
    }

    @Test
    public void afterSaleListAndDetailFollowTheSellersDecisionAndTheWaybill() throws Exception {
        // One paid and received order of goods 2 and 9, so each goods row can get its own return.
        JsonObject order = paid("280.00", "2", "9").get(0);
        receive(order);
        // Two returns on one order: row 0 (goods 2) will be refused and row 1 (goods 9) accepted.
        applyForReturn(order, 0, "不想要了");
        applyForReturn(order, 1, "电量不足");
        String refused = AfterSale.returns(backend).get(0).get("id").getAsString();
        String accepted = AfterSale.returns(backend).get(1).get("id").getAsString();
        AfterSale.decide(backend, refused, false, "耳机已拆封，不支持退货");
        AfterSale.decide(backend, accepted, true, "请寄回：深圳市南山区科技园1号");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_tab_3);
        click(main, R.id.ll_waitreturn);
        ActivityController<AfterSaleServiceListActivity> screen = Robolectric.buildActivity(AfterSaleServiceListActivity.class,
                next(main, AfterSaleServiceListActivity.class)).setup();
        AfterSaleServiceListActivity list = screen.get();
        // The list is newest first, and it words a refusal differently from the detail screen.
        Wait.until(() -> returns(list).equals(Arrays.asList(accepted + " 售后处理中 退货 限时特价 充电宝", refused + " 售后拒绝 退货 星河蓝牙耳机")));
        row(list, R.id.rlv, 1).findViewById(R.id.ll_btn).performClick();
        AfterSaleServiceDetailActivity no = open(AfterSaleServiceDetailActivity.class, next(list, AfterSaleServiceDetailActivity.class));
        Wait.until(() -> text(no, R.id.tv_status).equals("客服拒绝"));
        assertEquals("耳机已拆封，不支持退货", text(no, R.id.tv_message));

        // accepted: the waybill asked for, refused without a carrier or a number
        row(list, R.id.rlv, 0).findViewById(R.id.ll_btn).performClick();
        AfterSaleServiceDetailActivity yes = open(AfterSaleServiceDetailActivity.class, next(list, AfterSaleServiceDetailActivity.class));
        Wait.until(() -> text(yes, R.id.tv_status).equals("等待填写运单号"));
        assertEquals("请寄回：深圳市南山区科技园1号", text(yes, R.id.tv_message));
        // Sending without a carrier is refused by a toast, before the waybill field is checked.
        click(yes, R.id.tv_ship_btn);
        waitToast("请选择物流公司");
        click(yes, R.id.tv_shipping_name);
        // The carrier screen is opened for a result; choosing row 3 returns its name to the
        // detail.
        forResult(yes, AfterSaleShipingActivity.class, carriers -> {
            Wait.until(() -> rows(carriers.findViewById(R.id.rv)).getChildCount() == 7);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                names.add(textOf(row(carriers, R.id.rv, i), R.id.tv_name));
            }
            // Seven carriers, in a fixed order.
            assertEquals(Arrays.asList("百世快递", "德邦物流", "EMS", "顺丰速运", "圆通速递", "韵达快递", "中通快递"), names);
            row(carriers, R.id.rv, 3).findViewById(R.id.tv_name).performClick();
        });
        assertEquals("顺丰速运", text(yes, R.id.tv_shipping_name));
        click(yes, R.id.tv_ship_btn);
        // With a carrier chosen but no number, the field shows an error.
        assertEquals("请填写运单号", error(yes, R.id.et_ship_sn));
        type(yes, R.id.et_ship_sn, "SF1234567890");
        click(yes, R.id.tv_ship_btn);
        // A sent waybill moves the return on to waiting for the refund.
        Wait.until(() -> text(yes, R.id.tv_status).equals("等待退款"));
        assertEquals("顺丰速运 SF1234567890", text(yes, R.id.tv_shipping_name) + " " + text(yes, R.id.tv_shipping_sn));

        // the goods back, the seller refunds
        AfterSale.refund(backend, accepted);
        // The list reloads on resume and shows the refund.
        screen.pause().resume();
        Wait.until(() -> returns(list).get(0).equals(accepted + " 售后已完成 退货 限时特价 充电宝"));
        // Only goods 9 comes back: 280.00 − 199.00 − 12.00 = 69.00, so 2000.00 − 280.00 + 69.00 =
        // 1789.00.
        assertEquals("1789.00", user.get("user_money").getAsString());
    }

    @Test
    public void afterSaleListLoadsEachPageOnceAndStartsAgainOnReturn() throws Exception {
        // 771.00 gives three orders with 1, 2 and 1 goods rows, and 280.00 one more with 2: six
        // goods, each returned, for six returns.
        List<JsonObject> orders = paid("771.00", "4", "2", "9", "5");
        orders.addAll(paid("280.00", "2", "9"));
        for (JsonObject order : orders) {
            receive(order);
            for (int row = 0; row < order.getAsJsonArray("order_goods").size(); row++) {
                applyForReturn(order, row, "不想要了");
            }
        }
        ActivityController<AfterSaleServiceListActivity> screen = Robolectric.buildActivity(AfterSaleServiceListActivity.class, new Intent()).setup();
        AfterSaleServiceListActivity list = screen.get();
        // The first page holds five returns.
        Wait.until(() -> returns(list).size() == 5);
        List<String> first = returns(list);
        // a load-more that fails (the network drops) is asked for again by the next one
        cut(() -> Screens.drag(rows(list.findViewById(R.id.rlv)), -300));
        // The load-more after the failed one brings just the sixth return, with no page loaded
        // twice.
        Screens.drag(rows(list.findViewById(R.id.rlv)), -300);
        Wait.until(() -> returns(list).size() == 6);
        // Going back starts the list again from its first page, equal to the one shown before.
        back(screen);
        settled();
        assertEquals(first, returns(list));
    }

    /** Applies for a return of a goods row of the order on its detail screen. */
    private static void applyForReturn(JsonObject order, int row, String reason) {
        // Each call opens a new detail; contains lets rows already returned show another button.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", order.get("order_id").getAsString()));
        Wait.until(() -> services(detail).contains("申请售后"));
        goodsRow(detail, row).findViewById(R.id.tv_service_btn).performClick();
        AfterSaleServiceActivity apply = open(AfterSaleServiceActivity.class, next(detail, AfterSaleServiceActivity.class));
        type(apply, R.id.edit_reason, reason);
        click(apply, R.id.btn_apply);
        // The request screen closes once the request has gone through, so the next call starts
        // from a finished request.
        Wait.until(apply::isFinishing);
    }

    /** The rows of the after-sale list: number, state, type and goods. */
    private static List<String> returns(Activity a) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = rows(a.findViewById(R.id.rlv));
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // One line per row, newest first, as the list shows them.
            rows.add(textOf(r, R.id.tv_sn) + " " + textOf(r, R.id.tv_status) + " " + textOf(r, R.id.tv_type) + " " + textOf(r, R.id.tv_desc));
        }
        return rows;
    }

    /** The after-sale buttons of the order detail's goods rows. */
    private static String services(OrderDetailActivity a) {
        ViewGroup goods = rows(a.findViewById(R.id.mlv));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < goods.getChildCount(); i++) {
            TextView b = goods.getChildAt(i).findViewById(R.id.tv_service_btn);
            // A hidden button shows as "-", so each row keeps its place in the string, as in "-
            // 申请售后".
            s.append(i > 0 ? " " : "").append(b.getVisibility() == View.VISIBLE ? b.getText() : "-");
        }
        return s.toString();
    }

    private static View goodsRow(OrderDetailActivity a, int index) {
        return rows(a.findViewById(R.id.mlv)).getChildAt(index);
    }

    /** The back office ships the order; the buyer confirms receipt on its detail screen. */
    private void receive(JsonObject order) {
        // Ship, then confirm: the order is left waiting for review, where reviews and returns
        // begin.
        MyOrder.ship(backend, sn(order));
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", order.get("order_id").getAsString()));
        Wait.until(() -> text(detail, R.id.tv_btn_0).equals("确认收货"));
        click(detail, R.id.tv_btn_0);
        // md_tv3 confirms the receipt.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        Wait.until(() -> text(detail, R.id.tv_order_status).equals("待评价"));
    }

    /** A picture on the phone for the photo pickers. */
    private static void picture() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist on the test phone, and mkdirs creates it.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "goods.png"))) {
            // A blank 64×64 PNG is enough for the picker to list and for the screens to upload.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the phone's first picture on a photo grid's add tile; waits until it is uploaded and shown. */
    private static void addPhoto(Activity a) {
        ViewGroup grid = rows(a.findViewById(R.id.recycler_view));
        // Counted before the click, so the wait can tell a new upload from the photos already
        // shown.
        int photos = photos(a);
        // The last tile of the grid is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        forResult(a, ImageGridActivity.class, picker ->
                ((GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0));
        Wait.until(() -> photos(a) == photos + 1);
    }

    /** The uploaded photos a photo grid shows (each with its delete mark). */
    private static int photos(Activity a) {
        ViewGroup grid = rows(a.findViewById(R.id.recycler_view));
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only photo tiles show the delete mark; the add tile does not, so it is not counted.
            n += grid.getChildAt(i).findViewById(R.id.iv_cance).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** The time left to pay that the order detail counts down, in seconds. */
    private static int secondsLeft(Activity a) {
        // Reads text such as "剩余时间：23 时 59 分 30 秒"; any other format fails the assertion below.
        Matcher m = Pattern.compile("剩余时间：(\\d+) 时 (\\d+) 分 (\\d+) 秒").matcher(text(a, R.id.tv_time_pay));
        assertTrue(m.matches());
        // For 23, 59 and 30: 23 × 3600 + 59 × 60 + 30 = 86370 seconds.
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
    }

    private List<JsonObject> orders() {
        // Read again after screens act and compared with what they changed, so the tests treat it
        // as the backend's own list.
        return backend.state("orders", ArrayList::new);
    }

    /** A time of an order as the detail screen shows it. */
    private static String time(JsonObject order, String key) {
        // Backend times are epoch seconds; times 1000 gives the milliseconds Date takes, formatted
        // in the phone's zone as the screens show them.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.get(key).getAsLong() * 1000));
    }

    private static String sn(JsonObject order) {
        return order.get("order_sn").getAsString();
    }

    /** Orders of these goods from the cart (one per store), paid by balance together; the new orders, oldest first. */
    private List<JsonObject> paid(String payables, String... goodsIds) {
        List<JsonObject> orders = orders();
        // Orders already there are skipped, so only this submit's orders are returned.
        int before = orders.size();
        cart(goodsIds);
        pay(submit(payables));
        // A copy, so orders added to the backend later do not change it.
        return new ArrayList<>(orders.subList(before, orders.size()));
    }

    /** Goods in the cart, one of each, as adding them from their pages puts them there. */
    private void cart(String... goodsIds) {
        for (String id : goodsIds) {
            // One cart row per goods id, with quantity 1, selected and no item variant; the same
            // id twice gives two rows.
            backend.state("cart", ArrayList<JsonObject>::new).add(Backend.obj("id", backend.newId(), "user_id", user.get("user_id").getAsString(),
                    "goods_id", id, "item_id", "", "goods_num", 1, "selected", "1"));
        }
    }

    /** Pays what the payment screen is opened for by balance, with the pay password. */
    private static void pay(Intent payment) {
        OrderPayActivity pay = open(OrderPayActivity.class, payment);
        // tv_sure asks for the pay password in a dialog.
        click(pay, R.id.tv_sure);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText("123456");
        // The payment screen is opened for its result and needs no action; its result returns to
        // the pay screen.
        forResult(pay, PaymentActivity.class, p -> { });
    }

    /** A text of the newest showing dialog that has the view. */
    private static String dialogText(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog down, skipping closed ones and those without the
        // view; a matching dialog must exist.
        for (int i = dialogs.size() - 1; ; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return ((TextView) dialogs.get(i).findViewById(id)).getText().toString();
            }
        }
    }


    /** The order cards MyOrderActivity shows: store, status, goods, count and total. */
    private static List<String> cards(Activity a) {
        List<String> cards = new ArrayList<>();
        ViewGroup list = rows(a.findViewById(R.id.rlv));
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Store and status come first, then each goods row's description, so a two-goods card
            // reads "store status goods1 goods2 count total".
            StringBuilder s = new StringBuilder(textOf(card, R.id.tv_order_store) + " " + textOf(card, R.id.tv_status));
            ViewGroup goods = card.findViewById(R.id.mlv);
            for (int j = 0; j < goods.getChildCount(); j++) {
                s.append(' ').append(textOf(goods.getChildAt(j), R.id.tv_desc));
            }
            // Count and total end the line, as in "共2件商品 ¥280.00".
            cards.add(s.append(' ').append(textOf(card, R.id.tv_num)).append(' ').append(textOf(card, R.id.tv_all_price)).toString());
        }
        return cards;
    }

    /** The shown action buttons of an order card. */
    private static String buttons(Activity a, int index) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_btn_0, R.id.tv_btn_1}) {
            TextView b = card(a, index).findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                // Hidden buttons are left out, so a card with only its second button visible
                // yields that button's text alone.
                s.append(s.length() > 0 ? " " : "").append(b.getText());
            }
        }
        return s.toString();
    }

    private static View card(Activity a, int index) {
        return row(a, R.id.rlv, index);
    }

    /**
     * The tab strip's first child holds the tab views, in the order all, to pay, to ship, to
     * receive, to review.
     */
    private static void tab(MyOrderActivity a, int index) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
    }

    /** A drag on the order list: down (dy > 0) at its top refreshes, up at its end loads more. */
    private static void drag(Activity a, int dy) {
        // Drags the list's row container, the view whose children are the order cards.
        Screens.drag(rows(a.findViewById(R.id.rlv)), dy);
    }
}
