package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.stub.Account;
import com.briterel.huadashop.stub.Backend;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do on the app's screens: open one as its caller does, type, tap, read, and the
 * steps several jobs share (log in through LoginActivity, get an SMS code through the captcha).
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The stand-in backend, emptied, for a new test. The app's loading dialog is a static of
     * DialogUtil; one left showing by an earlier test belongs to a window that is gone.
     */
    public static Backend freshBackend() {
        try {
            java.lang.reflect.Field dialog = com.briterel.huadashop.util.DialogUtil.class.getDeclaredField("loadingDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The home (ShopFragment) asks for the location permission: the user has allowed it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Backend backend = Backend.get();
        backend.reset();
        return backend;
    }

    /** Every request the app has sent is answered and its reply handled on the main thread. */
    public static void settled() {
        do {
            Wait.until(() -> calls() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls() > 0);
    }

    private static int calls() {
        try {
            java.lang.reflect.Field field = HttpActionImpl.class.getDeclaredField("client");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(HttpActionImpl.getInstance())).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True if a shown TextView of the screen has this text. */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError().toString();
    }

    public static void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen a started next, which must be the one given. */
    public static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** tv_code: the captcha dialog loads its picture; the captcha typed in it (null: the right one). */
    public static void askCode(Backend backend, Activity a, String captcha) {
        click(a, R.id.tv_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String device = AppInfoHelper.getMacAddressOfMd5(a);
        Wait.until(() -> Account.captcha(backend, device) != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(captcha != null ? captcha : Account.captcha(backend, device));
        dialog.findViewById(R.id.btn_confing).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Asks for a code with the right captcha and returns the code sent. */
    public static String sendCode(Backend backend, Activity a, String mobile) {
        int sent = backend.outbox.size();
        askCode(backend, a, null);
        // the reply has reached the screen once its countdown has started
        Wait.until(() -> backend.outbox.size() > sent && !a.findViewById(R.id.tv_code).isClickable());
        return backend.lastSms(mobile);
    }

    /** Logs in through LoginActivity, with a password or (null) with WeChat; returns the error toast or null. */
    public static String logIn(String mobile, String password) {
        int shown = ShadowToast.shownToastCount();
        LoginActivity login = open(LoginActivity.class, new Intent());
        if (password == null) {
            click(login, R.id.iv_wx);
        } else {
            type(login, R.id.edit_phone, mobile);
            type(login, R.id.edit_password, password);
            click(login, R.id.btn_login);
        }
        Wait.until(() -> login.isFinishing() || ShadowToast.shownToastCount() > shown);
        return login.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /** A new user with password "secret1", logged in through LoginActivity. */
    public static JsonObject loggedIn(Backend backend, String mobile) {
        JsonObject user = Account.addUser(backend, mobile, "secret1");
        assertEquals(null, logIn(mobile, "secret1"));
        return user;
    }

    /** An address of the user's, as the address screens save it. */
    public static void address(Backend backend, JsonObject user, String consignee, String isDefault) {
        backend.state("addresses", ArrayList<JsonObject>::new).add(Backend.obj("address_id", backend.newId(), "user_id", user.get("user_id").getAsString(),
                "consignee", consignee, "mobile", "13900000000", "province", "440000", "city", "440300", "district", "440305",
                "twon", "", "address", "科技园1号", "is_default", isDefault));
    }

    /** Pay password 123456, and a new log-in so the app's user info has it. */
    public static void payPassword(JsonObject user) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest("123456".getBytes("UTF-8"));
        user.addProperty("paypwd", String.format("%032x", new BigInteger(1, md5)));
        assertEquals(null, logIn(user.get("mobile").getAsString(), "secret1"));
    }

    /** Submits the selected cart goods on OrderShopActivity once it shows the payables; the payment screen it opens. */
    public static Intent submit(String payables) {
        OrderShopActivity shop = open(OrderShopActivity.class, new Intent());
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥" + payables));
        click(shop, R.id.apply_btn);
        Wait.until(shop::isFinishing);
        return next(shop, OrderPayActivity.class);
    }

    /** A list, laid out tall enough for all its rows (in an order list: each store, then its goods). */
    public static ViewGroup rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return (ViewGroup) list;
    }

    public static View row(Activity a, int listId, int index) {
        return rows(a.findViewById(listId)).getChildAt(index);
    }

    public static String textOf(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the screen a started for a result, through what use does there, and hands its result back. */
    public static <T extends Activity> void forResult(Activity a, Class<T> screen, Consumer<T> use) {
        // Robolectric keeps every start in one list per kind; the ones already handled are skipped.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        while (!screen.getName().equals(request.intent.getComponent().getClassName())) {
            request = shadowOf(a).getNextStartedActivityForResult();
        }
        shadowOf(a).clearNextStartedActivities();
        T s = open(screen, request.intent);
        use.accept(s);
        Wait.until(s::isFinishing);
        shadowOf(a).receiveResult(request.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }
}
