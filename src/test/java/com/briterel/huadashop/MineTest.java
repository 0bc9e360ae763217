/*
 * Drives the Me tab and the screens it opens, under Robolectric against a stub Backend rebuilt
 * before each test: wallet and its log, balance recharge, withdrawal, points, rewards, invite
 * sharing, messages, phone top-up, session expiry and the daily check-in with its video and
 * calendar. Each test logs a user in and often seeds money, points, rewards or top-up amounts
 * through the stub's helpers. It then taps through the screens and checks both what they show and
 * what the backend's state lists hold. pay replays a payment round trip by hand, handing each
 * result code back up the chain of screens.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceListActivity;
import com.briterel.huadashop.activity.bugzhu.collect.MyCollectsActivity;
import com.briterel.huadashop.activity.bugzhu.coupon.MyCouponActivity;
import com.briterel.huadashop.activity.bugzhu.mine.MineInfoActivity;
import com.briterel.huadashop.activity.bugzhu.mine.SettingActivity;
import com.briterel.huadashop.activity.bugzhu.order.MyOrderActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.bugzhu.pay.PaymentActivity;
import com.briterel.huadashop.activity.bugzhu.safe.ChangePhoneActivity;
import com.briterel.huadashop.activity.zhangning.myMessage.MyMessageActivity;
import com.briterel.huadashop.activity.zhangning.mypoints.MyPointsActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.AccountDelitesActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.BalanceRechargeActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.MyTwoCoradeActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.MyWalletActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.WalletDetilsActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.Withdraw_resultActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.WithdrawalsActivity;
import com.briterel.huadashop.activity.zhangning.recharege.BillRechargeActivity;
import com.briterel.huadashop.activity.zhangning.reward.MyRewardActivity;
import com.briterel.huadashop.activity.zhangning.reward.My_achievement;
import com.briterel.huadashop.activity.zhangning.reward.Shop_inRecorde;
import com.briterel.huadashop.activity.zhangning.sign.SignActivity;
import com.briterel.huadashop.activity.zhangning.sign.SignLoginActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.Webview_titleActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.stub.Account;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.stub.Money;
import com.briterel.huadashop.stub.Rewards;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.CalendarView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private Backend backend;

    @Before
    public void start() {
        backend = freshBackend();
    }

    /**
     * Builds a fully set-up main screen and switches to its third tab, whose fragment is tagged 3.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_3);
        return main;
    }

    /** Taps a view of the Me tab (the home tab has views of the same ids). */
    private static void tap(MainActivity main, int id) {
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(id).performClick();
    }

    /**
     * Runs 100 ms of main looper time for posted work, such as list layout, before rows are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private <T> T state(String key) {
        return (T) backend.state.get(key);
    }


    /**
     * Counts the adapter's items rather than the views on screen, so rows loaded but scrolled away
     * are counted too.
     */
    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }


    /**
     * The caller's PaymentActivity sends the payment and opens the billing stand-in, which answers;
     * the answer goes back through PaymentActivity to the caller. Returns PaymentActivity's result.
     */
    private static int pay(Activity caller) throws Exception {
        // The first activity started for a result is taken as the PaymentActivity request.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // the screens started before it are no answer of the payment
        while (shadowOf(caller).getNextStartedActivityForResult() != null) {
            continue;
        }
        // Opened with the caller's own intent, so PaymentActivity sees the same extras.
        PaymentActivity payment = open(PaymentActivity.class, request.intent);
        // PaymentActivity either finishes at once or starts a billing screen. peek leaves that
        // start queued for the line below.
        Wait.until(() -> payment.isFinishing() || shadowOf(payment).peekNextStartedActivityForResult() != null);
        if (!payment.isFinishing()) {
            ShadowActivity.IntentForResult bill = shadowOf(payment).getNextStartedActivityForResult();
            // The billing screen's class is loaded from the intent's component name and opened.
            // Its result code is then delivered to PaymentActivity as the answer to that start.
            Activity billing = open(Class.forName(bill.intent.getComponent().getClassName()).asSubclass(Activity.class), bill.intent);
            shadowOf(payment).receiveResult(bill.intent, shadowOf(billing).getResultCode(), null);
        }
        // The code PaymentActivity set goes back to the caller the same way and is returned. The
        // tests expect 824 together with a pay_status of 0 in the backend.
        int code = shadowOf(payment).getResultCode();
        shadowOf(caller).receiveResult(request.intent, code, null);
        return code;
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    /**
     * Logged out, every Me row leads to LoginActivity. Logged in, the same rows open their own
     * screens, in the order of screens.
     */
    @Test
    public void meTabLoggedOutThenLoggedIn() throws Exception {
        int[] rows = {R.id.iv_set, R.id.iv_head, R.id.ll_name, R.id.ll_order, R.id.ll_waitpay, R.id.ll_waitsend,
                R.id.ll_waitreceive, R.id.ll_waitcomment, R.id.ll_waitreturn, R.id.ll_qianbao, R.id.ll_points, R.id.ll_jiangli,
                R.id.ll_coupon, R.id.ll_collect, R.id.ll_income, R.id.ll_share, R.id.iv_message};
        // Parallel to rows: screens[i] is what rows[i] opens once the user is logged in.
        Class<?>[] screens = {SettingActivity.class, MineInfoActivity.class, MineInfoActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                AfterSaleServiceListActivity.class, MyWalletActivity.class, MyPointsActivity.class, MyRewardActivity.class,
                MyCouponActivity.class, MyCollectsActivity.class, Webview_titleActivity.class, MyTwoCoradeActivity.class,
                MyMessageActivity.class};
        MainActivity out = meTab();
        assertEquals("登录/注册", text(out, R.id.tv_name_login));
        assertEquals(View.GONE, out.findViewById(R.id.tv_type).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.iv_go).getVisibility());
        // Each row is tapped while logged out and must lead to LoginActivity.
        for (int row : rows) {
            tap(out, row);
            next(out, LoginActivity.class);
        }

        // The nickname and head picture are set on the backend's user record before the Me tab is
        // built, so its first reply already carries them.
        JsonObject user = loggedIn(backend, "13900000101");
        user.addProperty("nickname", "小华");
        user.addProperty("head_pic", backend.url + "/images/head.png");
        MainActivity main = meTab();
        Wait.until(() -> "小华".equals(text(main, R.id.tv_name_login)));
        assertEquals("普通会员", text(main, R.id.tv_type));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_type).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_go).getVisibility());
        ImageView head = main.findViewById(R.id.iv_head);
        Wait.until(() -> head.getDrawable() != null && !(head.getDrawable() instanceof BitmapDrawable));
        // The order rows sit at indexes 3 to 7 and open MyOrderActivity on tab i - 3, so ll_order
        // gives 0 and ll_waitcomment gives 4.
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            Intent intent = next(main, screens[i]);
            if (screens[i] == MyOrderActivity.class) {
                assertEquals(i - 3, intent.getIntExtra("currentItem", -1));
            }
        }
        // ll_income is tapped again to read its intent. The invite URL carries the current token,
        // and the page fetched from it shows the empty-invite text.
        tap(main, R.id.ll_income);
        Intent invite = next(main, Webview_titleActivity.class);
        assertEquals(URLAPI.URL + "/html/my-invite-jq.html?token=" + LoginHelper.getToken(), invite.getStringExtra("JumpActivity"));
        assertEquals("我的邀请", invite.getStringExtra("title"));
        assertTrue(page(invite.getStringExtra("JumpActivity")).contains("暂无邀请的好友"));

        // A dialer is registered for the exact intent so that it resolves. The service dialog's
        // confirm button closes the dialog and starts ACTION_DIAL with the number.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dialer";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        tap(main, R.id.ll_kefu);
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals("4001234567", ((TextView) service.findViewById(R.id.md_tv1)).getText().toString());
        service.findViewById(R.id.md_tv3).performClick();
        assertFalse(service.isShowing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:4001234567", started.getDataString());
    }

    /**
     * The wallet log starts empty, then holds twelve credits of 1.00 to 12.00, which sum to 78.00.
     */
    @Test
    public void walletBalanceAndItsLogWithLoadMore() {
        JsonObject user = loggedIn(backend, "13900000201");
        MainActivity main = meTab();
        tap(main, R.id.ll_qianbao);
        // Kept as a controller so that back can return to the wallet and make it reload its
        // figures.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, next(main, MyWalletActivity.class)).setup();
        Wait.until(() -> "可提现金额：0.00".equals(text(wallet.get(), R.id.mywallet_wait_money)));
        assertEquals("0.00", text(wallet.get(), R.id.mywallet_user_money));

        click(wallet.get(), R.id.tv_title_right);
        WalletDetilsActivity log = open(WalletDetilsActivity.class, next(wallet.get(), WalletDetilsActivity.class));
        Wait.until(() -> log.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        for (int i = 1; i <= 12; i++) {
            Money.credit(backend, user, i + ".00", "后台充值" + i);
        }
        // A 300 px drag down refreshes the log. The first page holds 10 rows with credit 12 among
        // them, and 78.00 shows as a total.
        drag(log.findViewById(R.id.shop_in_rlv), 300);
        Wait.until(() -> rows(log, R.id.shop_in_rlv) == 10);
        assertEquals(View.GONE, log.findViewById(R.id.ll_empty).getVisibility());
        idle();
        assertTrue(shows(log, "后台充值12") && shows(log, "+12.00") && shows(log, "78.00"));
        // Jumps to the last row, then drags up 600 px to load the next page. That brings the count
        // to 12, with credit 1 among the rows.
        cut(() -> ((RecyclerView) log.findViewById(R.id.shop_in_rlv)).scrollToPosition(rows(log, R.id.shop_in_rlv) - 1));
        drag(log.findViewById(R.id.shop_in_rlv), -600);
        Wait.until(() -> rows(log, R.id.shop_in_rlv) == 12);
        loadMore(log, R.id.shop_in_rlv);
        assertTrue(shows(log, "后台充值1"));

        // Back on the wallet, both the withdrawable amount and the balance show 78.00.
        back(wallet);
        Wait.until(() -> "可提现金额：78.00".equals(text(wallet.get(), R.id.mywallet_wait_money)));
        assertEquals("78.00", text(wallet.get(), R.id.mywallet_user_money));
    }

    @Test
    public void rechargingTheBalanceAnswersUnpaid() throws Exception {
        loggedIn(backend, "13900000301");
        MyWalletActivity wallet = open(MyWalletActivity.class);
        click(wallet, R.id.mywallet_recharge);
        BalanceRechargeActivity recharge = open(BalanceRechargeActivity.class, next(wallet, BalanceRechargeActivity.class));
        click(recharge, R.id.tv_sure);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.balance_number, "50");
        click(recharge, R.id.ll_alipay);
        click(recharge, R.id.tv_sure);
        assertEquals(824, pay(recharge));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        // The direct pay record holds the recharge scene, 50 formatted as 50.00, pay_type 2 for
        // the chosen row and pay_status 0. The user's balance stays at 0.00.
        List<JsonObject> orders = state("directPay");
        assertEquals("recharge", orders.get(0).get("scene").getAsString());
        assertEquals("50.00", orders.get(0).get("money").getAsString());
        assertEquals("2", orders.get(0).get("pay_type").getAsString());
        assertEquals("0", orders.get(0).get("pay_status").getAsString());
        assertEquals("0.00", backend.userByMobile("13900000301").get("user_money").getAsString());
    }

    /**
     * Taps submit and expects the toast. The screen stays open, so the next check runs on the same
     * form.
     */
    private static void refused(Activity a, String toast) {
        click(a, R.id.submit_button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no pay password, submit leads to ChangePhoneActivity. With one set, the form checks run
     * in turn, and a withdrawal of 300 from 500 is recorded.
     */
    @Test
    public void withdrawChecksThenRecorded() {
        JsonObject user = loggedIn(backend, "13900000401");
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        Wait.until(() -> "可提现金额：0.00".equals(text(wallet.get(), R.id.mywallet_wait_money)));
        click(wallet.get(), R.id.mywallet_forbe);
        WithdrawalsActivity w = open(WithdrawalsActivity.class, next(wallet.get(), WithdrawalsActivity.class));
        assertEquals("可提现余额0.00元，提现金额需为100的整数倍", text(w, R.id.text_message));
        // With no pay password, submit opens a dialog whose first button goes to
        // ChangePhoneActivity with isFrom 1.
        click(w, R.id.submit_button);
        Dialog noPassword = ShadowDialog.getLatestDialog();
        noPassword.findViewById(R.id.md_tv1).performClick();
        assertEquals("1", next(w, ChangePhoneActivity.class).getStringExtra("isFrom"));

        // The pay password is stored as the MD5 of its digits. After that, logIn is called again
        // and must return null before the form checks run.
        user.addProperty("paypwd", SomeUtil.getMD5ofStr("135790"));
        assertEquals(null, logIn("13900000401", "secret1"));
        refused(w, "请选择或填写充值金额");
        GridView grid = w.findViewById(R.id.withdrawals_gridview);
        // Grid cell 8 holds the free amount field. 150 is not a multiple of 100 and is refused;
        // the field is then cleared so that preset cell 1 becomes the amount.
        EditText free = grid.getChildAt(8).findViewById(R.id.recharge_item_edittext);
        free.setText("150");
        refused(w, "提现的金额只能为100的倍数");
        free.setText("");
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        refused(w, "请填写完整信息");
        // With the account and name filled and a 0.00 balance, the amount fails the balance check.
        // Switching to withdrawals_img_3 and filling bank and card is refused as incomplete once
        // more.
        type(w, R.id.withdrawals_number, "13900000401");
        type(w, R.id.withdrawals_people_name, "张三");
        refused(w, "可用余额不足");
        click(w, R.id.withdrawals_img_3);
        type(w, R.id.withdrawal_bank, "工商银行");
        type(w, R.id.withdrawal_bank_card, "6222000011112222");
        refused(w, "请填写完整信息");

        // 500.00 is credited, back reloads the wallet, and a new withdrawal screen is opened from
        // it.
        Money.credit(backend, user, "500.00", "后台充值");
        back(wallet);
        Wait.until(() -> "可提现金额：500.00".equals(text(wallet.get(), R.id.mywallet_wait_money)));
        click(wallet.get(), R.id.mywallet_forbe);
        WithdrawalsActivity w2 = open(WithdrawalsActivity.class, next(wallet.get(), WithdrawalsActivity.class));
        // withdrawals_img_2 needs only the account and the name, and is recorded as bank_name 2.
        // The 300 typed into the free cell is a multiple of 100 within 500.
        click(w2, R.id.withdrawals_img_2);
        type(w2, R.id.withdrawals_number, "wx-zhangsan");
        type(w2, R.id.withdrawals_people_name, "张三");
        ((EditText) ((GridView) w2.findViewById(R.id.withdrawals_gridview)).getChildAt(8).findViewById(R.id.recharge_item_edittext)).setText("300");
        click(w2, R.id.submit_button);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("当前可用余额:500.00", ((TextView) password.findViewById(R.id.tv_nowcan_usemoney)).getText().toString());
        TextView status = password.findViewById(R.id.tv_status);
        ((EditText) password.findViewById(R.id.et_password)).setText("111111");
        Wait.until(() -> "支付密码错误".equals(status.getText().toString()));
        ((EditText) password.findViewById(R.id.et_password)).setText("135790");
        Wait.until(() -> "提交成功".equals(status.getText().toString()));
        Withdraw_resultActivity result = open(Withdraw_resultActivity.class, next(w2, Withdraw_resultActivity.class));
        assertEquals("300.00", text(result, R.id.withdraw_money));
        assertEquals("200.00", text(result, R.id.now_money));
        // One withdrawal record, with the account in bank_card and money 300. Back on the wallet,
        // the balance reads 200.00.
        List<JsonObject> withdrawals = state("withdrawals");
        assertEquals(1, withdrawals.size());
        assertEquals("2", withdrawals.get(0).get("bank_name").getAsString());
        assertEquals("wx-zhangsan", withdrawals.get(0).get("bank_card").getAsString());
        assertEquals(300, withdrawals.get(0).get("money").getAsInt());
        back(wallet);
        Wait.until(() -> "200.00".equals(text(wallet.get(), R.id.mywallet_user_money)));
    }

    /**
     * A check-in gives 10 points and a spend of 4 leaves 6. Both entries show in the points list
     * and in its detail screen.
     */
    @Test
    public void pointsAfterCheckingInAndSpending() {
        JsonObject user = loggedIn(backend, "13900000501");
        SignActivity sign = open(SignActivity.class);
        Wait.until(() -> "我的积分：0".equals(text(sign, R.id.sign_mypoints)));
        click(sign, R.id.sign_text);
        Wait.until(() -> "我的积分：10".equals(text(sign, R.id.sign_mypoints)));
        Money.points(backend, user, -4, "积分兑换");

        MainActivity main = meTab();
        tap(main, R.id.ll_points);
        MyPointsActivity points = open(MyPointsActivity.class, next(main, MyPointsActivity.class));
        Wait.until(() -> "6".equals(text(points, R.id.mypoints)));
        assertEquals("待释放积分：0", text(points, R.id.wait_points));
        ListView list = points.findViewById(R.id.my_points_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the earlier entry, the +10 earned, drawn in the coupon_in colour.
        View earned = list.getAdapter().getView(1, null, list);
        TextView point = earned.findViewById(R.id.charge_point);
        assertEquals("+10", point.getText().toString());
        assertEquals(points.getResources().getColor(R.color.coupon_in), point.getCurrentTextColor());
        // the spent row drawn on the recycled row of the earned one
        list.getAdapter().getView(0, earned, list);
        // Reusing the view must reset both text and colour: the spent -4 row uses word_color0.
        assertEquals("-4", point.getText().toString());
        assertEquals(points.getResources().getColor(R.color.word_color0), point.getCurrentTextColor());

        click(points, R.id.tv_title_right);
        AccountDelitesActivity detail = open(AccountDelitesActivity.class, next(points, AccountDelitesActivity.class));
        Wait.until(() -> rows(detail, R.id.shop_in_rlv) == 2);
        assertTrue(shows(detail, "积分兑换") && shows(detail, "-4") && shows(detail, "+10") && shows(detail, "6"));
    }

    /**
     * Rewards are seeded at rank 0 for the user, rank 1 for two friends and rank 2 for one more,
     * plus 12 store incomes of 5.00 each.
     */
    @Test
    public void rewardsAchievementsAndShopIncome() {
        JsonObject user = loggedIn(backend, "13900000601");
        JsonObject friend = Account.addUser(backend, "13900000602", "secret1");
        JsonObject friend2 = Account.addUser(backend, "13900000603", "secret1");
        JsonObject far = Account.addUser(backend, "13900000604", "secret1");
        Rewards.reward(backend, user, 0, user, "300.00", "15.00");
        Rewards.reward(backend, user, 1, friend, "2000.00", "100.00");
        Rewards.reward(backend, user, 1, friend2, "1000.00", "50.00");
        Rewards.reward(backend, user, 2, far, "500.00", "10.00");
        for (int i = 0; i < 12; i++) {
            Rewards.storeIncome(backend, user, friend, "100.00", "5.00");
        }
        MainActivity main = meTab();
        tap(main, R.id.ll_jiangli);
        MyRewardActivity reward = open(MyRewardActivity.class, next(main, MyRewardActivity.class));
        // 235.00 is 15 + 100 + 50 + 10 = 175.00 of rewards plus 12 x 5.00 = 60.00 of store income.
        // 175.00 and 60.00 appear in fields 3 and 4.
        Wait.until(() -> "235.00".equals(text(reward, R.id.total_reward_1)));
        String[] totals = {"235.00", "0.00", "175.00", "60.00", "0.00", "2"};
        int[] ids = {R.id.total_reward_1, R.id.total_reward_2, R.id.total_reward_3, R.id.total_reward_4, R.id.total_reward_5, R.id.total_reward_6};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(totals[i], text(reward, ids[i]));
        }

        // Each achievement entry opens My_achievement with its title and one, two and one rows for
        // ranks 0, 1 and 2. The reward total checked is that of one row of the rank.
        int[] entries = {R.id.my_achievement, R.id.f1_achievement, R.id.f2_achievement};
        String[] titles = {"我的业绩", "一级好友业绩", "二级好友业绩"};
        int[] counts = {1, 2, 1};
        for (int rank = 0; rank < 3; rank++) {
            click(reward, entries[rank]);
            My_achievement ach = open(My_achievement.class, next(reward, My_achievement.class));
            assertEquals(titles[rank], text(ach, R.id.tv_title_text));
            ListView list = ach.findViewById(R.id.my_ach_list);
            int count = counts[rank];
            Wait.until(() -> list.getAdapter().getCount() == count);
            idle();
            assertTrue(shows(ach, "奖励总额：" + new String[]{"15.00", "50.00", "10.00"}[rank]));
        }

        click(reward, R.id.shop_in_recorde);
        Shop_inRecorde income = open(Shop_inRecorde.class, next(reward, Shop_inRecorde.class));
        // Store income loads 10 rows first, each showing the friend's account with 5.00 due. The
        // drag up past the end loads the last 2.
        Wait.until(() -> rows(income, R.id.shop_in_rlv) == 10);
        assertTrue(shows(income, "应结金额：5.00") && shows(income, "会员账号：13900000602"));
        cut(() -> ((RecyclerView) income.findViewById(R.id.shop_in_rlv)).scrollToPosition(rows(income, R.id.shop_in_rlv) - 1));
        drag(income.findViewById(R.id.shop_in_rlv), -600);
        Wait.until(() -> rows(income, R.id.shop_in_rlv) == 12);
    }

    @Test
    public void shareMyInvitePage() {
        loggedIn(backend, "13900000701");
        MainActivity main = meTab();
        tap(main, R.id.ll_share);
        MyTwoCoradeActivity share = open(MyTwoCoradeActivity.class, next(main, MyTwoCoradeActivity.class));
        assertEquals(URLAPI.URL + "/html/my-share.html?mobile=13900000701",
                shadowOf((WebView) share.findViewById(R.id.webview)).getLastLoadedUrl());
        // Waits for shareUrl to stop being empty before comparing it, because it is set only after
        // a reply.
        Wait.until(() -> !"".equals(get(share.getClass(), share, "shareUrl")));
        assertEquals(backend.url + "/html/my-share.html?mobile=13900000701", get(share.getClass(), share, "shareUrl"));
        click(share, R.id.iv_title_right);
        waitToast("分享成功");
    }

    @Test
    public void messagesListAndDetail() {
        loggedIn(backend, "13900000801");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_message);
        MyMessageActivity messages = open(MyMessageActivity.class, next(main, MyMessageActivity.class));
        Wait.until(() -> rows(messages, R.id.rlv) == 3);
        assertTrue(shows(messages, "新人礼包已到账") && shows(messages, "每日签到可得10积分，积分可在积分商城兑换好礼。"));
        RecyclerView list = messages.findViewById(R.id.rlv);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.message_img).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.message_img).getVisibility());
        list.getChildAt(1).performClick();
        Intent detail = next(messages, Webview_titleActivity.class);
        // Message 2 opens in the titled web screen with its id, the token and type 1. That screen
        // loads the same URL under the message title.
        String url = URLAPI.MyMessage + "?id=2&token=" + LoginHelper.getToken() + "&type=1";
        assertEquals(url, detail.getStringExtra("JumpActivity"));
        Webview_titleActivity page = open(Webview_titleActivity.class, detail);
        assertEquals("消息详情", text(page, R.id.tv_title_text));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl());
    }

    @Test
    public void phoneTopUpAmountTappedInAScrolledGrid() {
        loggedIn(backend, "13900000903");
        for (int i = 4; i <= 30; i++) {
            backend.seed.getAsJsonArray("telfare").add(Backend.obj("id", i, "face_val", 10 * i, "coupon_price", 10 * i + ".00", "remark", 10 * i + "元话费"));
        }
        BillRechargeActivity bill = open(BillRechargeActivity.class);
        GridView grid = bill.findViewById(R.id.recharge_gridview);
        Wait.until(() -> grid.getAdapter().getCount() == 30);
        grid.setSelection(29);
        idle();
        // getChildAt counts from the first visible cell, so the last cell's view is child last -
        // first; for example, first 20 and last 29 give child 9. Its text turns white once the
        // cell is picked.
        int first = grid.getFirstVisiblePosition();
        int last = grid.getLastVisiblePosition();
        assertTrue(first > 0);
        grid.performItemClick(grid.getChildAt(last - first), last, last);
        assertEquals(bill.getResources().getColor(R.color.white), ((TextView) grid.getChildAt(last - first).findViewById(R.id.recharge_item_text_1)).getCurrentTextColor());
    }

    @Test
    public void phoneTopUp() throws Exception {
        // Top-up is reached from category 8 of the home screen. The phone number is checked for
        // being empty, then for its length, and then an amount is required.
        loggedIn(backend, "13900000901");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.ll_cate_8) != null);
        click(main, R.id.ll_cate_8);
        BillRechargeActivity bill = open(BillRechargeActivity.class, next(main, BillRechargeActivity.class));
        GridView grid = bill.findViewById(R.id.recharge_gridview);
        Wait.until(() -> grid.getAdapter().getCount() == 3);
        idle();
        assertTrue(shows(bill, "30元") && shows(bill, "50元") && shows(bill, "100元"));
        click(bill, R.id.bill_recharge_now_button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bill, R.id.bill_recharge_edittext, "1390000");
        click(bill, R.id.bill_recharge_now_button);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bill, R.id.bill_recharge_edittext, "13900000902");
        click(bill, R.id.bill_recharge_now_button);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // Two cells are tapped. Only the second, 50 at 49.00, is sent, as the scene JSON shows.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(bill, R.id.bill_recharge_now_button);
        Intent order = next(bill, OrderPayActivity.class);
        assertEquals("{\"telfare\":{\"mobile\":\"13900000902\",\"money\":\"49.00\",\"origin_price\":50}}", order.getStringExtra("scene"));

        OrderPayActivity pay = open(OrderPayActivity.class, order);
        assertEquals("¥49.00", text(pay, R.id.tv_price));
        // a phone top-up is not paid from the balance: WeChat is chosen
        assertEquals(View.GONE, pay.findViewById(R.id.ll_balance).getVisibility());
        click(pay, R.id.tv_sure);
        assertEquals(824, pay(pay));
        assertTrue(pay.isFinishing());
        // The unpaid order keeps the number and the origin price, with pay_type 1.
        List<JsonObject> orders = state("directPay");
        assertEquals("13900000902", orders.get(0).get("mobile").getAsString());
        assertEquals("50", orders.get(0).get("origin_price").getAsString());
        assertEquals("1", orders.get(0).get("pay_type").getAsString());
        assertEquals("0", orders.get(0).get("pay_status").getAsString());
    }

    @Test
    public void anExpiredSessionClosesTheLoadingDialogOnTheWayToLogin() {
        loggedIn(backend, "13900001101");
        backend.tokens.clear();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(WalletDetilsActivity.class, Shop_inRecorde.class)) {
            Activity a = open(screen);
            Wait.until(a::isFinishing);
            next(a, LoginActivity.class);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * Three events at y 100 starting from x 160: down, a move halfway and up at 160 + dx, 10 ms
     * apart. A dx of -200 ends at x -40, a left swipe.
     */
    private static void swipe(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
    }

    /**
     * Reads the calendar's private selectDates list by reflection.
     */
    @SuppressWarnings("unchecked")
    private static List<String> marked(CalendarView calendar) {
        return (List<String>) get(calendar.getClass(), calendar, "selectDates");
    }

    @Test
    public void aSignInVideoThatCannotBeOpened() {
        String url = backend.url + "/video/sign-in.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new IOException("unsupported"));
        SignLoginActivity video = open(SignLoginActivity.class);
        SurfaceHolder holder = ((SurfaceView) video.findViewById(R.id.surfaceView)).getHolder();
        // The fake holder's callbacks are called by hand because no real surface is created in the
        // test. uril is then expected to hold the video URL.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) video.findViewById(R.id.surfaceView)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Wait.until(() -> url.equals(video.uril));
        loaded();
        click(video, R.id.sign_login_button);
        next(video, SignActivity.class);
    }

    @Test
    public void checkInOncePerDay() {
        JsonObject user = loggedIn(backend, "13900001001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.ll_cate_9) != null);
        click(main, R.id.ll_cate_9);
        // Every source reports a length of 1000 ms, so the player can prepare and start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SignLoginActivity video = open(SignLoginActivity.class, next(main, SignLoginActivity.class));
        SurfaceHolder holder = ((SurfaceView) video.findViewById(R.id.surfaceView)).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) video.findViewById(R.id.surfaceView)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        String url = backend.url + "/video/sign-in.mp4";
        Wait.until(() -> url.equals(video.uril));
        MediaPlayer player = (MediaPlayer) get(video.getClass(), video, "player");
        assertEquals(DataSource.toDataSource(video, Uri.parse(url)), shadowOf(player).getDataSource());
        idle();
        assertTrue(player.isPlaying());

        click(video, R.id.sign_login_button);
        SignActivity sign = open(SignActivity.class, next(video, SignActivity.class));
        // The first check-in gives 10 points, a total of one day and today's date among the
        // calendar's marks. A second tap only toasts and leaves pay_points at 10.
        Wait.until(() -> "累计签到：0天".equals(text(sign, R.id.sign_toatal)));
        assertEquals("签到领积分", text(sign, R.id.sign_text));
        click(sign, R.id.sign_text);
        Wait.until(() -> "已签到".equals(text(sign, R.id.sign_text)));
        assertEquals("我的积分：10", text(sign, R.id.sign_mypoints));
        assertEquals("累计签到：1天", text(sign, R.id.sign_toatal));
        CalendarView calendar = sign.findViewById(R.id.calendarView);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(marked(calendar).contains(today));
        click(sign, R.id.sign_text);
        waitToast("今天已经签到过了");
        assertEquals(10, user.get("pay_points").getAsInt());

        // A left swipe shows the next month with no marks; Calendar.add rolls December over to
        // January of the next year for the expected label. A right swipe brings today's mark back.
        swipe(calendar, -200);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(sign, R.id.sign_now_data));
        Wait.until(() -> marked(calendar).isEmpty());
        swipe(calendar, 200);
        Wait.until(() -> marked(calendar).contains(today));
    }
}
