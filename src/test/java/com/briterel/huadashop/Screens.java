/*
 * Drives the app's screens for the tests under Robolectric: it builds screens through their whole
 * lifecycle, types into them, taps them and reads them back. Every step that can send a request
 * ends in settled(), which waits until the app's OkHttp dispatcher has no running or queued call
 * and the main looper is idle. The dispatcher and DialogUtil's loading dialog are reached by
 * reflection, so each test must begin with freshBackend() and should end with settled(). Screens
 * started for a result are opened from the intent Robolectric recorded, and their result code and
 * data are handed back to the caller by hand. The shared journeys (log-in, captcha and SMS code,
 * order submit, payment) are built only from these primitives.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressSelectActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopActivity;
import com.briterel.huadashop.activity.bugzhu.pay.OrderPayActivity;
import com.briterel.huadashop.activity.bugzhu.pay.PaymentActivity;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.stub.Account;
import com.briterel.huadashop.stub.Backend;
import com.briterel.huadashop.util.DialogUtil;
import com.bugzhu.thirdpay.paymodule.ThirdPayActivity;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do on the app's screens: open one as its caller does, type, tap, read, and the
 * steps several jobs share (log in through LoginActivity, get an SMS code through the captcha).
 */
public final class Screens {

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private Screens() {
    }

    /**
     * The stand-in backend, emptied, for a new test. The app's loading dialog is a static of
     * DialogUtil; one left showing by an earlier test belongs to a window that is gone.
     */
    public static Backend freshBackend() {
        // Nulling the static means loaded() starts from no dialog. If the field cannot be found,
        // the error is rethrown unchecked so the test stops at once.
        try {
            field(DialogUtil.class, "loadingDialog").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The home (ShopFragment) asks for the location permission: the user has allowed it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // This is the same object that cut() locks through Backend.get(). It is emptied and
        // returned so the test can seed and read its state.
        Backend backend = Backend.get();
        backend.reset();
        return backend;
    }

    /** Every request the app has sent is answered and its reply handled on the main thread. */
    public static void settled() {
        // Handling one reply on the main looper can send a further request, so the wait and the
        // idle repeat until an idle leaves nothing pending. For example, a page whose first reply
        // triggers a second fetch takes two rounds.
        do {
            Wait.until(() -> calls() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls() > 0);
    }

    /** The network fails what the step sends: the server holds each request until it is cut. */
    public static void cut(Runnable step) {
        // While this thread holds the Backend's monitor, the step's requests are sent but cannot
        // be answered, so each call stays open until cancelAll() ends it and the app sees a
        // network failure.
        synchronized (Backend.get()) {
            step.run();
            shadowOf(Looper.getMainLooper()).idle();
            // The cancel happens before the lock is released, so no held request can slip through
            // with a real answer. settled() then lets the failure callbacks run.
            dispatcher().cancelAll();
        }
        settled();
    }

    /**
     * The work that c's code does on threads of its own is done: no other thread runs c's code or
     * has just been started and not yet reached any code. What that work posted back has run.
     */
    public static void finished(Class<?> c) {
        // Polls every live thread's stack until no thread but this one has a frame of c or of its
        // nested classes. It then idles the main looper so that whatever those threads posted back
        // runs.
        Wait.until(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> busy(e.getKey(), e.getValue(), c)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The test thread itself never counts as busy.
     */
    private static boolean busy(Thread t, StackTraceElement[] stack, Class<?> c) {
        if (t == Thread.currentThread()) {
            return false;
        }
        // A thread with an empty stack counts only if it is in this test thread's group, so
        // unrelated system threads with empty stacks never block the wait.
        if (stack.length == 0) {
            // started by this test's code, but not yet in its first frame
            return t.getThreadGroup() == Thread.currentThread().getThreadGroup();
        }
        // The "$" prefix also matches inner and anonymous classes of c, for example
        // GlideCacheUtil$1.
        return Arrays.stream(stack).anyMatch(f -> f.getClassName().equals(c.getName()) || f.getClassName().startsWith(c.getName() + "$"));
    }

    /**
     * Queued calls count as well as running ones, so a call held back by the dispatcher's limits
     * still keeps settled() waiting.
     */
    private static int calls() {
        Dispatcher dispatcher = dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
    }

    /** The app's OkHttp dispatcher, which holds its calls. */
    private static Dispatcher dispatcher() {
        // Reads the private client field of HttpActionImpl's single instance. Every request the
        // app makes through it is counted here.
        return ((OkHttpClient) get(HttpActionImpl.class, HttpActionImpl.getInstance(), "client")).dispatcher();
    }

    /**
     * setAccessible lets private fields of app and library classes be read and written.
     */
    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The value of the app's field name, of o (null: a static of c), which no screen shows. */
    public static Object get(Class<?> c, Object o, String name) {
        // Any reflective failure, such as a renamed field, becomes an IllegalStateException.
        try {
            return field(c, name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen opened, with the replies to what it asked for on opening handled. */
    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the screen's start-up
        // requests are sent before settled() waits for them.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        settled();
        return a;
    }

    /**
     * setText bypasses the keyboard, but the field's text listeners still fire.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, with the replies to what it asked for handled. */
    public static void click(Activity a, int id) {
        // performClick runs the listener at once on this thread. settled() then covers any request
        // the listener sent.
        a.findViewById(id).performClick();
        settled();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** True if a shown TextView of the screen has this text. */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /**
     * A view that is not shown, because it or an ancestor is hidden, ends the search of its whole
     * subtree, so hidden text never counts.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        // Only the whole text matches. A TextView showing "¥12.00" does not match "12.00".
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

    /**
     * The field must already carry an error, because getError() returns null when none is set.
     */
    public static String error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError().toString();
    }

    public static void waitToast(String text) {
        // Looks only at the latest toast. An earlier toast with the same text satisfies the wait
        // immediately.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen a started next, which must be the one given. */
    public static Intent next(Activity a, Class<?> screen) {
        // getNextStartedActivity takes the start out of Robolectric's list, so each start is
        // consumed once. The class-name check makes a wrong screen fail here.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** tv_code: the captcha dialog loads its picture; the captcha typed in it (null: the right one). */
    public static void askCode(Backend backend, Activity a, String captcha) {
        // Tapping tv_code shows the captcha dialog. The backend issues the captcha per device id,
        // so the test waits until one exists for this device before typing it.
        click(a, R.id.tv_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String device = AppInfoHelper.getMacAddressOfMd5(a);
        Wait.until(() -> Account.captcha(backend, device) != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(captcha != null ? captcha : Account.captcha(backend, device));
        // Whether the typed captcha is right or wrong, the dialog must be closed once the confirm
        // is tapped.
        dialog.findViewById(R.id.btn_confing).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Asks for a code with the right captcha and returns the code sent. */
    public static String sendCode(Backend backend, Activity a, String mobile) {
        // Counting the outbox first means only a message sent by this request can satisfy the
        // wait.
        int sent = backend.outbox.size();
        askCode(backend, a, null);
        // the reply has reached the screen once its countdown has started
        Wait.until(() -> backend.outbox.size() > sent && !a.findViewById(R.id.tv_code).isClickable());
        // Returns the newest code the backend sent to this number.
        return backend.lastSms(mobile);
    }

    /** Logs in through LoginActivity, with a password or (null) with WeChat; returns the error toast or null. */
    public static String logIn(String mobile, String password) {
        // Toasts shown before this attempt are counted, so that an earlier error toast is not
        // taken as this attempt's answer.
        int shown = ShadowToast.shownToastCount();
        LoginActivity login = open(LoginActivity.class, new Intent());
        if (password == null) {
            click(login, R.id.iv_wx);
        } else {
            type(login, R.id.edit_phone, mobile);
            type(login, R.id.edit_password, password);
            click(login, R.id.btn_login);
        }
        // Success is the log-in screen finishing, which returns null. Failure is a new toast,
        // whose text is returned.
        Wait.until(() -> login.isFinishing() || ShadowToast.shownToastCount() > shown);
        return login.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /** A new user with password "secret1", logged in through LoginActivity. */
    public static JsonObject loggedIn(Backend backend, String mobile) {
        // Fails the test unless the log-in succeeds.
        JsonObject user = Account.addUser(backend, mobile, "secret1");
        assertEquals(null, logIn(mobile, "secret1"));
        return user;
    }

    /** An address of the user's, as the address screens save it. */
    public static void address(Backend backend, JsonObject user, String consignee, String isDefault) {
        // Writes straight into the backend's address list, creating the list on first use. The
        // user's id ties the address to that user's list, and the region fields hold codes in the
        // form the address screens store.
        backend.state("addresses", ArrayList<JsonObject>::new).add(Backend.obj("address_id", backend.newId(), "user_id", user.get("user_id").getAsString(),
                "consignee", consignee, "mobile", "13900000000", "province", "440000", "city", "440300", "district", "440305",
                "twon", "", "address", "科技园1号", "is_default", isDefault));
    }

    /** Pay password 123456, and a new log-in so the app's user info has it. */
    public static void payPassword(JsonObject user) throws Exception {
        // The stored value is the MD5 digest as 32 lowercase hex digits. %032x restores the
        // leading zeros BigInteger drops: a digest starting with byte 0x0a still begins "0a".
        byte[] md5 = MessageDigest.getInstance("MD5").digest("123456".getBytes("UTF-8"));
        user.addProperty("paypwd", String.format("%032x", new BigInteger(1, md5)));
        // A fresh log-in makes the app fetch the user info that now includes the pay password.
        assertEquals(null, logIn(user.get("mobile").getAsString(), "secret1"));
    }

    /** Submits the selected cart goods on OrderShopActivity once it shows the payables; the payment screen it opens. */
    public static Intent submit(String payables) {
        OrderShopActivity shop = open(OrderShopActivity.class, new Intent());
        // Waits for the priced total: payables "12.00" must appear as "¥12.00" before apply is
        // tapped, so the order is never submitted unpriced.
        Wait.until(() -> text(shop, R.id.tv_price_all).equals("¥" + payables));
        click(shop, R.id.apply_btn);
        // Submitting finishes the cart screen. The intent it started for OrderPayActivity is
        // returned.
        Wait.until(shop::isFinishing);
        return next(shop, OrderPayActivity.class);
    }

    /** A list, laid out tall enough for all its rows (in an order list: each store, then its goods). */
    public static ViewGroup rows(View list) {
        // An exact 1080×6000 measure and layout give the list room to bind a child for every item,
        // not just those a phone-height screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return (ViewGroup) list;
    }

    public static View row(Activity a, int listId, int index) {
        // The child index equals the item position only because the list is laid out from its top
        // without scrolling.
        return rows(a.findViewById(listId)).getChildAt(index);
    }

    public static String textOf(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Runs the screen a started for a result, through what use does there, and hands its result back. */
    public static <T extends Activity> void forResult(Activity a, Class<T> screen, Consumer<T> use) {
        // Robolectric keeps every start in one list per kind; the ones already handled are skipped.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Skips recorded starts for other screens until one for this screen is found. a must have
        // started this screen for a result, or the list runs out.
        while (!screen.getName().equals(request.intent.getComponent().getClassName())) {
            request = shadowOf(a).getNextStartedActivityForResult();
        }
        // Clears what Robolectric recorded of a's starts, so a later next(a, ...) sees only starts
        // made after this point.
        shadowOf(a).clearNextStartedActivities();
        T s = open(screen, request.intent);
        use.accept(s);
        // use must make the screen finish. Its result code and data are then delivered to a's
        // onActivityResult through receiveResult.
        Wait.until(s::isFinishing);
        shadowOf(a).receiveResult(request.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Province, city and district picked in the AddressSelectActivity that a started for a result. */
    public static void pickRegion(Activity a, String... names) {
        // Takes the next recorded start-for-result, which must be the region picker's.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        AddressSelectActivity select = open(AddressSelectActivity.class, request.intent);
        ListView lv = select.findViewById(R.id.lv_region);
        for (String name : names) {
            int i = 0;
            // The adapter is read anew for each name because each pick refills the same list with
            // the next level. Every name must be in the list as it stands after the previous pick.
            while (!name.equals(lv.getAdapter().getItem(i))) {
                i++;
            }
            // With a null view, the item-click listener is called with position and id i.
            lv.performItemClick(null, i, i);
        }
        // The result code and data that the last pick left are handed back to a.
        shadowOf(a).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** A home entry tapped: the screen it starts, opened. */
    public static <T extends Activity> ActivityController<T> fromHome(int entry, Class<T> screen) {
        // Returns the controller rather than the screen so the test can drive its lifecycle later,
        // for example with back(). settled() is not called after setup here.
        MainActivity main = open(MainActivity.class);
        click(main, entry);
        return Robolectric.buildActivity(screen, next(main, screen)).setup();
    }

    /** The screen a started once a reply has come, opened. */
    public static <T extends Activity> T started(Activity a, Class<T> screen) {
        // Unlike next(), this waits for a reply to start the screen before opening it.
        return open(screen, waitNext(a, screen));
    }

    public static Intent waitNext(Activity a, Class<?> screen) {
        Wait.until(() -> {
            // peek leaves the start in the list. The awaited start must be the oldest one not yet
            // read, or the wait never ends.
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
        });
        return next(a, screen);
    }

    /** The app's loading dialog closed: the replies it waits for have come. */
    public static void loaded() {
        // Polls the DialogUtil static that freshBackend() clears. Null means no loading dialog is
        // showing.
        Wait.until(() -> get(DialogUtil.class, null, "loadingDialog") == null);
    }

    /** Back to a screen from the one over it. */
    public static void back(ActivityController<?> screen) {
        // The screen below receives pause, stop, restart and resume when the one over it closes,
        // so its onRestart and onResume code runs, for example a list reload.
        screen.pause().stop().restart().resume();
    }

    /** A picture picked through the photo dialog that tapping view opens, and its upload waited for. */
    public static void photo(Activity a, int view) throws Exception {
        // A 64×32 PNG in the public pictures folder gives the picker's grid an image at position
        // 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "card.png"))) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, view);
        // md_tv1 is the dialog option that opens the picker, started for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv1).performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        ImageGridActivity picker = open(ImageGridActivity.class, request.intent);
        ((GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        // After the picker's result is handed back, loaded() waits for the upload's loading dialog
        // to close.
        shadowOf(a).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        loaded();
    }

    /**
     * tv_sure on the pay screen: with a pay password (typed in its dialog) by balance, else by the
     * way chosen, whose billing stand-in answers unpaid, or paid when paid (the test's own call
     * standing for the billing service's notice) is given. Returns PaymentActivity's result.
     */
    public static int pay(OrderPayActivity pay, String paypwd, Runnable paid) throws Exception {
        // With a pay password, tv_sure shows a dialog whose password field is filled in. Without
        // one, no dialog field is touched.
        click(pay, R.id.tv_sure);
        if (paypwd != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText(paypwd);
        }
        IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        PaymentActivity payment = open(PaymentActivity.class, request.intent);
        // the pay screens are started with request 100
        Wait.until(() -> payment.isFinishing() || shadowOf(payment).peekNextStartedActivityForResult().requestCode == 100);
        // A PaymentActivity that is still open has started a billing screen. Its class is read
        // from the recorded intent and the screen is built from that intent.
        if (!payment.isFinishing()) {
            IntentForResult bill = shadowOf(payment).getNextStartedActivityForResult();
            ThirdPayActivity.answerPaid = paid != null;
            try {
                if (paid != null) {
                    // The notice runs before the billing screen is built, so the payment check
                    // that follows sees it.
                    paid.run();
                }
                @SuppressWarnings("unchecked")
                Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(bill.intent.getComponent().getClassName()), bill.intent).setup().get();
                // Only the billing screen's result code is passed back to PaymentActivity, with no
                // data.
                shadowOf(payment).receiveResult(bill.intent, shadowOf(screen).getResultCode(), null);
            } finally {
                ThirdPayActivity.answerPaid = false;
            }
        }
        // PaymentActivity's result goes back to the pay screen, and the same code is returned for
        // the test to check.
        shadowOf(pay).receiveResult(request.intent, shadowOf(payment).getResultCode(), null);
        return shadowOf(payment).getResultCode();
    }

    /** The shown TextView with this text under root, or null. */
    public static TextView find(View root, String text) {
        // Same walk as shows(): hidden subtrees are skipped, and the first match in depth-first
        // order is returned.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** After the next frame (lists lay their new rows out in it), a shown TextView has this text. */
    public static boolean drawn(Activity a, String text) {
        // frame() runs first so rows added by the last change are laid out before the text is
        // searched.
        return frame() && shows(a, text);
    }

    public static boolean frame() {
        // Runs the main-looper tasks due within 20 ms of the paused clock, such as a layout pass.
        // It always returns true so it can be chained with &&.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    /** Taps the shown text: the nearest view with a click listener that holds it. */
    public static void tap(View root, String text) {
        // The text must be shown, or find() returns null. The walk then climbs parents until one
        // has a click listener, such as a row around its label.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Lays a list out on a tall screen, so all its rows are there. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The goods names of a two-a-row list (rlv), in order. */
    public static List<String> goods(Activity a) {
        // Each row holds two goods. A second slot that is hidden is skipped, so a page of three
        // goods reads [a, b, c] in order.
        frame();
        RecyclerView rlv = a.findViewById(R.id.rlv);
        layOut(rlv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rlv.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_desc, R.id.tv_desc2}) {
                TextView tv = rlv.getChildAt(i).findViewById(id);
                if (tv != null && tv.isShown()) {
                    names.add(tv.getText().toString());
                }
            }
        }
        return names;
    }

    public static void waitGoods(Activity a, String... names) {
        // Each poll calls goods(), which advances a frame, so rows keep getting laid out while the
        // test waits.
        Wait.until(() -> goods(a).equals(Arrays.asList(names)));
    }

    public static PopupWindow popup() {
        // The latest popup window shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Drags the list by dy (the touch stays inside it): down at its top refreshes, up at its end loads more. */
    public static void drag(View list, float dy) {
        long t = SystemClock.uptimeMillis();
        // The touch starts low enough to stay inside the list. For dy = -100 (up), it goes from y
        // 250 to 150; for dy = 200 (down), from 150 to 350.
        float from = 150 + Math.max(0, -dy);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // A move halfway, then the release 10 ms apart, so the list sees a drag and not a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, from + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, from + dy, 0));
    }

    /** Scrolls the list to its last row, which loads the next page. */
    public static void loadMore(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Scrolling to the last item position makes the list ask for the next page. settled() then
        // waits for that request and its reply.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settled();
    }

    /** The text a web page of the server shows, its markup dropped. */
    public static String page(String url) throws IOException {
        // A separate OkHttpClient is used, so this fetch is not counted by calls(). The regex
        // turns every tag into a space and leaves only the text.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string().replaceAll("<[^>]+>", " ");
        }
    }
}
