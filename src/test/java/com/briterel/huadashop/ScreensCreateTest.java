/*
 * Opens every activity declared in the app's manifest once, with a user logged in, and collects
 * each screen whose start-up throws, so one broken screen does not hide the others. Screens that
 * read extras when created get them from extras(), built with Gson from the smallest JSON they
 * accept; all others get an empty Intent. LoginActivity is moved to the end because opening it
 * ends the session. The @After method waits for every request to settle before the next test.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.aftersale.AfterSaleServiceActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.DiscountActivity;
import com.briterel.huadashop.activity.zhangning.UplineShop.OrderDetilesActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.Withdraw_resultActivity;
import com.briterel.huadashop.activity.zhangning.mywallet.WithdrawalsActivity;
import com.briterel.huadashop.activity.zhangning.partner.AuditDetailsActivity;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.vo.ApplyHolder;
import com.briterel.huadashop.vo.JumpAuditMessage;
import com.briterel.huadashop.vo.MywalletBean;
import com.briterel.huadashop.vo.SubmitPartnerBean;
import com.briterel.huadashop.vo.WithdrawsResultBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.briterel.huadashop.Screens.loggedIn;
import static com.briterel.huadashop.Screens.freshBackend;
import static com.briterel.huadashop.Screens.settled;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensCreateTest {

    /** The extras a screen's callers always give it. */
    private static Map<String, Intent> extras() {
        // Keys are class names, matching the names ActivityInfo gives.
        Gson gson = new Gson();
        Map<String, Intent> map = new HashMap<>();
        Intent sale = new Intent();
        // The after-sale screen reads all these extras as strings, and each one is set to "1".
        for (String key : new String[]{"store_id", "order_id", "goods_id", "goods_url", "goods_desc", "goods_num", "goods_price", "goods_spec"}) {
            sale.putExtra(key, "1");
        }
        map.put(AfterSaleServiceActivity.class.getName(), sale);
        // Each bean is parsed from the least JSON that fills the fields the screen reads when it
        // is created, such as empty coupon and info objects.
        map.put(DiscountActivity.class.getName(), new Intent().putExtra("coupon_list",
                gson.fromJson("{\"coupon_num\":0,\"coupon_list\":[]}", SubmitPartnerBean.Coupon_list.class)));
        map.put(OrderDetilesActivity.class.getName(), new Intent().putExtra("Result",
                gson.fromJson("{\"order_sn\":\"1\",\"pay_status\":\"0\",\"integral\":\"0\",\"shop_info\":{},\"user_info\":{}}", SubmitPartnerBean.Result.class)));
        map.put(Withdraw_resultActivity.class.getName(), new Intent().putExtra("mWithdrawsResultBean",
                gson.fromJson("{\"result\":{\"user_money\":\"0\",\"withdraw\":\"0\"}}", WithdrawsResultBean.class)));
        map.put(WithdrawalsActivity.class.getName(), new Intent().putExtra("MywalletBean",
                gson.fromJson("{\"result\":{\"user_money\":\"0\",\"wait_money\":\"0\",\"step_money_user\":\"100\"}}", MywalletBean.class)));
        // The cast selects the Serializable overload of putExtra.
        map.put(AuditDetailsActivity.class.getName(), new Intent().putExtra("mJumpAuditMessage",
                (Serializable) new JumpAuditMessage("1", "0", 0, new ArrayList<ApplyHolder.check_detail>(), 0)));
        return map;
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        // Outstanding replies are handled here so they never land in the next test.
        settled();
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        Backend backend = freshBackend();
        loggedIn(backend, "13700000001");
        // GET_ACTIVITIES fills activities with every activity declared in the manifest.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Map<String, Intent> extras = extras();
        List<String> failed = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ActivityInfo info : activities) {
            names.add(info.name);
        }
        // LoginActivity ends the session when it opens, so it comes last.
        names.remove(LoginActivity.class.getName());
        names.add(LoginActivity.class.getName());
        for (String name : names) {
            // Any screen without an entry in extras() gets an empty Intent.
            Intent intent = extras.containsKey(name) ? extras.get(name) : new Intent();
            try {
                // setup() runs the full start-up lifecycle. Catching Throwable also records errors
                // such as a missing resource or a class cast.
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                Wait.until(() -> true);
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing with an empty list makes a failure print every screen that failed, with its
        // exception.
        assertEquals(new ArrayList<String>(), failed);
    }
}
