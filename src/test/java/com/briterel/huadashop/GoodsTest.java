/*
 * Drives the goods page, the store pages, the store class and coupon screens and the collections
 * screen under Robolectric, against a stub Backend that is rebuilt before every test. Each test
 * taps a view and then waits with Wait.until for a UI condition, because replies arrive
 * asynchronously. It then checks both what the screen shows and what the backend's state maps
 * recorded, such as cart, collects, fans and userCoupons. Screens that a tap starts are read from
 * the started intent with next. Where a test goes on with such a screen, it opens it with that
 * same intent. The private helpers cover the spec popup, pull-to-refresh and the per-user collects
 * set.
 */
package com.briterel.huadashop;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.PhotoViewActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopActivity;
import com.briterel.huadashop.activity.bugzhu.cart.OrderShopIntegralActivity;
import com.briterel.huadashop.activity.bugzhu.collect.MyCollectsActivity;
import com.briterel.huadashop.activity.bugzhu.coupon.MyCouponActivity;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallCategroyActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallCouponActivity;
import com.briterel.huadashop.activity.bugzhu.mall.MallDetailActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.stub.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods page, the store pages and the collections. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Replaced before every test, so seeded data and state such as the cart, collects and fans
     * maps never carry over from one test to the next.
     */
    private Backend backend;

    @Before
    public void start() {
        backend = freshBackend();
    }

    /**
     * Opens a goods page by id and returns once tv_store is clickable. The tests use that as the
     * sign that the goods reply has been applied; the first test shows it is not clickable right
     * after create.
     */
    private static GoodsDetailActivity detail(String id) {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, new Intent().putExtra("goods_id", id));
        Wait.until(() -> a.findViewById(R.id.tv_store).isClickable());
        return a;
    }

    /** In the spec popup: taps these labels, then the view with id. */
    private static void choose(int id, String... labels) {
        // Each label is tapped after a fresh layout of the popup content, because a pick can
        // change what the popup shows and a tap by text needs measured rows. The view with the
        // given id is clicked last, so with no labels only that button is pressed.
        View content = popup().getContentView();
        for (String label : labels) {
            layOut(content);
            tap(content, label);
        }
        content.findViewById(id).performClick();
    }

    /**
     * Reads a TextView of the open spec popup, such as the stock or the quantity shown for the
     * current pick.
     */
    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** Pulls the list down at its top, which refreshes it, with the replies handled. */
    private static void pull(View list) {
        // A 600 px downward drag on the list's rows, then settled, so the refreshed reply has
        // landed before the caller checks anything.
        drag(rows(list), 600);
        settled();
    }

    /** Pulls the list of each page (goods, stores) of the collections. */
    private static void pullPages(MyCollectsActivity a) {
        // Only fragments that already have a view are pulled; a page that has not been created yet
        // is skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                pull(f.getView().findViewById(R.id.rlv));
            }
        }
    }

    /**
     * The user's set of collected goods ids, read from the backend's collects map keyed by
     * user_id. The map is created empty if it is missing, and the result is null for a user with
     * no entry.
     */
    private Set<String> collects(JsonObject user) {
        return backend.<Map<String, Set<String>>>state("collects", HashMap::new).get(user.get("user_id").getAsString());
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    /**
     * Walks one goods page from load through specs, logged-out refusals, and a logged-in cart,
     * collect, share and buy. It then opens a promotion page and a points page.
     */
    @Test
    public void goodsPageChoosesSpecsAddsToCartBuysCollectsAndShares() {
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "1")).create();
        // Before start and resume the store link is not clickable yet, which is why the tests wait
        // on it as the loaded signal.
        assertFalse(c.get().findViewById(R.id.tv_store).isClickable());
        GoodsDetailActivity a = c.start().resume().visible().get();
        Wait.until(() -> a.findViewById(R.id.tv_store).isClickable());
        assertTrue(shows(a, "样品店星河X1智能手机"));
        assertEquals("1999", text(a, R.id.tv_price));
        assertEquals(".00", text(a, R.id.tv_priceend));
        assertEquals("23件", text(a, R.id.tv_other));
        assertEquals("华大自营旗舰店", text(a, R.id.tv_store_name));
        assertEquals("4", text(a, R.id.tv_store_goods));
        // One frame lets the lower WebView load the details page, which is the endpoint with the
        // goods id appended, here 1.
        frame();
        assertEquals(URLAPI.WEB_order_goodsdetail + "1", shadowOf((WebView) a.findViewById(R.id.slidedetails_behind)).getLastLoadedUrl());
        // The banner's first child is its ViewPager. Clicking the first picture opens the photo
        // viewer with both picture URLs and position 0.
        ViewPager pictures = (ViewPager) ((Banner) a.findViewById(R.id.banner)).getChildAt(0);
        pictures.getChildAt(0).performClick();
        Intent photos = next(a, PhotoViewActivity.class);
        assertEquals(2, ((List<?>) photos.getExtras().getSerializable("urls")).size());
        assertEquals(0, photos.getIntExtra("currentPosition", -1));
        click(a, R.id.tv_store);
        assertEquals("1", next(a, MallDetailActivity.class).getStringExtra("store_id"));

        click(a, R.id.ll_chose);
        // 白色 with 64G has stock 0, so adding to the cart from the popup is refused with the stock
        // toast.
        choose(R.id.tv_add_cart, "白色", "64G");
        assertEquals("库存0件", popupText(R.id.tv_stock));
        waitToast("库存不足");
        // 黑色 with 128G has stock 5. One tap of tv_add leaves the quantity at 2, and the page price
        // follows the pick, from 1999 to 2299.
        choose(R.id.tv_add, "黑色", "128G");
        assertEquals("库存5件", popupText(R.id.tv_stock));
        assertEquals("2", popupText(R.id.tv_num));
        assertEquals("2299", text(a, R.id.tv_price));
        // With no labels this only presses the popup's add-to-cart. Logged out, that, buying and
        // collecting each end in the login toast and LoginActivity.
        choose(R.id.tv_add_cart);
        waitToast("请先登录");
        next(a, LoginActivity.class);
        click(a, R.id.btn_buy);
        waitToast("请先登录");
        next(a, LoginActivity.class);
        click(a, R.id.ll_attention);
        waitToast("请先登录");

        // From here the same page acts for the logged-in user without being reopened.
        JsonObject user = loggedIn(backend, "13800000002");
        click(a, R.id.btn_add);
        waitToast("添加成功");
        Wait.until(() -> a.findViewById(R.id.tv_cart_num).isShown());
        assertEquals("2", text(a, R.id.tv_cart_num));
        // The cart entry records 102, the item id of the picked spec, and the badge shows the
        // quantity 2.
        List<JsonObject> cart = backend.state("cart", null);
        assertEquals("102", cart.get(0).get("item_id").getAsString());
        // Collect toggles: the first tap adds goods 1 to the user's collects set and the second
        // removes it.
        click(a, R.id.ll_attention);
        Wait.until(() -> "已收藏".equals(text(a, R.id.tv_collect)));
        assertTrue(collects(user).contains("1"));
        click(a, R.id.ll_attention);
        Wait.until(() -> "收藏".equals(text(a, R.id.tv_collect)));
        assertFalse(collects(user).contains("1"));
        click(a, R.id.iv_share);
        waitToast("分享成功");
        // Buying now passes isFrom 1, the quantity 2 and item 102 to the order screen, and
        // finishes the goods page.
        click(a, R.id.btn_buy);
        Intent buy = next(a, OrderShopActivity.class);
        assertEquals(1, buy.getIntExtra("isFrom", 0));
        assertEquals("2", buy.getStringExtra("goods_num"));
        assertEquals("102", buy.getStringExtra("item_id"));
        assertTrue(a.isFinishing());

        GoodsDetailActivity promo = detail("9");
        assertEquals("69.00", text(promo, R.id.tv_youhui_price));
        assertEquals("距结束", text(promo, R.id.tv_jieshu));
        // Seconds left on the countdown. For example, 47 h 59 m 58 s gives 47*3600 + 59*60 + 58 =
        // 172798, which falls inside the checked window of more than 169200 and at most 172800.
        long left = Long.parseLong(text(promo, R.id.tv_h)) * 3600 + Long.parseLong(text(promo, R.id.tv_m)) * 60 + Long.parseLong(text(promo, R.id.tv_s));
        assertTrue(left > 47 * 3600 && left <= 48 * 3600);
        // On a promotion the usual price row is hidden while add-to-cart stays.
        assertFalse(promo.findViewById(R.id.ll_price).isShown());
        assertTrue(promo.findViewById(R.id.btn_add).isShown());

        GoodsDetailActivity points = detail("8");
        // Goods 8 is bought with points: the points button replaces the buy button and the price
        // is shown in points. Buying passes the goods id to the points order screen.
        assertTrue(points.findViewById(R.id.btn_buy_integral).isShown());
        assertFalse(points.findViewById(R.id.btn_buy).isShown());
        assertEquals("500.00积分", text(points, R.id.tv_price));
        click(points, R.id.btn_buy_integral);
        assertEquals("8", next(points, OrderShopIntegralActivity.class).getStringExtra("goods_id"));

        // 图文详情 slides its own page's details, with a later goods page open; a drag down closes them
        SlideDetailsLayout slide = promo.findViewById(R.id.slidedetails);
        // tv_changeview slides the details in until scrollY equals the layout height; a 600 px
        // drag brings scrollY back to 0.
        click(promo, R.id.tv_changeview);
        Wait.until(() -> frame() && slide.getScrollY() == slide.getHeight());
        drag(slide, 600);
        Wait.until(() -> frame() && slide.getScrollY() == 0);
        // The promotion goods belongs to store 2, so its coupon link opens that store's coupons.
        click(promo, R.id.ll_getcoupons);
        assertEquals("2", next(promo, MallCouponActivity.class).getStringExtra("store_id"));
    }

    /**
     * Store 1's page: its counts, goods lists by filter, search and hot links, phone, follow,
     * classes and coupons.
     */
    @Test
    public void storePageFollowsCallsListsClassesAndGivesCoupons() {
        MallDetailActivity store = open(MallDetailActivity.class, new Intent().putExtra("store_id", "1"));
        Wait.until(() -> shows(store, "华大自营旗舰店"));
        assertEquals("0人", text(store, R.id.tv_mall_attention_num));
        assertEquals("4", text(store, R.id.tv_mall_all_num_head));
        assertEquals("2", text(store, R.id.tv_mall_new_num_head));
        assertTrue(store.findViewById(R.id.ll_mall_coupon).isShown());
        // The default list shows three goods. The all filter adds the points goods for four,
        // matching the count 4, and the new filter shows two, matching the count 2.
        waitGoods(store, "星河X1智能手机", "纯棉短袖T恤", "轻跑运动鞋");
        click(store, R.id.rl_mall_all_head);
        waitGoods(store, "星河X1智能手机", "纯棉短袖T恤", "轻跑运动鞋", "积分兑换 保温杯");
        click(store, R.id.rl_mall_new_head);
        waitGoods(store, "星河X1智能手机", "纯棉短袖T恤");
        click(store, R.id.tv_mall_search);
        assertEquals("1", next(store, CategoryListActivity.class).getStringExtra("store_id"));
        click(store, R.id.rl_mall_hot);
        assertEquals(1, next(store, CategoryListActivity.class).getIntExtra("is_recommend", 0));

        click(store, R.id.rl_mall_phone);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4001234567", ((TextView) call.findViewById(R.id.md_tv1)).getText().toString());
        // Registers a dialer for this exact intent so the package manager resolves it. The
        // dialog's confirm button then starts ACTION_DIAL with the store's number.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(store.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        call.findViewById(R.id.md_tv3).performClick();
        Intent dialed = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialed.getAction());
        assertEquals("tel:4001234567", dialed.getDataString());
        // Store 3 has no phone, so its phone row gives a toast instead of the dialog.
        MallDetailActivity noPhone = open(MallDetailActivity.class, new Intent().putExtra("store_id", "3"));
        Wait.until(() -> shows(noPhone, "山茶食品店"));
        click(noPhone, R.id.rl_mall_phone);
        waitToast("暂时无法联系商家");

        // Following needs login. Once logged in, the button toggles, the fan count goes from 0 to
        // 1 and back, and the fans map, keyed by store id, holds the user id while following.
        click(store, R.id.tv_attention_is);
        waitToast("请先登录");
        next(store, LoginActivity.class);
        JsonObject user = loggedIn(backend, "13800000003");
        click(store, R.id.tv_attention_is);
        Wait.until(() -> "已关注".equals(text(store, R.id.tv_attention_is)));
        assertEquals("1人", text(store, R.id.tv_mall_attention_num));
        assertTrue(backend.<Map<String, Set<String>>>state("fans", HashMap::new).get("1").contains(user.get("user_id").getAsString()));
        click(store, R.id.tv_attention_is);
        Wait.until(() -> "+ 关注".equals(text(store, R.id.tv_attention_is)));
        assertEquals("0人", text(store, R.id.tv_mall_attention_num));

        click(store, R.id.rl_mall_cate);
        // The started intent is reused to open the class screen, as a real start would.
        MallCategroyActivity classes = open(MallCategroyActivity.class, next(store, MallCategroyActivity.class));
        // A class and one of its sub-classes must both be drawn before the tap. T恤 lists its two
        // goods, and the all-goods row passes is_type 1.
        Wait.until(() -> drawn(classes, "数码") && shows(classes, "T恤"));
        assertTrue(shows(classes, "耳机"));
        tap(classes, "T恤");
        CategoryListActivity inClass = open(CategoryListActivity.class, next(classes, CategoryListActivity.class));
        waitGoods(inClass, "纯棉短袖T恤", "轻跑运动鞋");
        click(classes, R.id.ll_all_good);
        assertEquals(1, next(classes, CategoryListActivity.class).getIntExtra("is_type", 0));

        click(store, R.id.iv_mall_coupon);
        MallCouponActivity coupons = open(MallCouponActivity.class, next(store, MallCouponActivity.class));
        Wait.until(() -> drawn(coupons, "满100减10") && shows(coupons, "满500减50"));
        tap(coupons, "满100减10");
        // The coupon's text sits two levels below its row, which holds iv_used. The find is
        // repeated because it is null before the row is drawn.
        Wait.until(() -> frame() && find(coupons.getWindow().getDecorView(), "满100减10") != null
                && ((View) find(coupons.getWindow().getDecorView(), "满100减10").getParent().getParent()).findViewById(R.id.iv_used).isShown());
        List<JsonObject> claimed = backend.state("userCoupons", null);
        assertEquals(1, claimed.size());
        // A second tap on an already claimed coupon adds no second record.
        tap(coupons, "满100减10");
        frame();
        assertEquals(1, claimed.size());
        // My coupons lists only the claimed coupon and not the store's other one.
        MyCouponActivity mine = open(MyCouponActivity.class);
        Wait.until(() -> drawn(mine, "满100减10"));
        assertFalse(shows(mine, "满500减50"));
    }

    @Test
    public void collectionsListGoodsAndStoresFromTheMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_3);
        click(main, R.id.ll_collect);
        next(main, LoginActivity.class);
        JsonObject user = loggedIn(backend, "13800000004");
        String id = user.get("user_id").getAsString();
        backend.<Map<String, Set<String>>>state("collects", HashMap::new).put(id, new HashSet<>(Arrays.asList("1", "3")));
        for (String store : new String[]{"1", "2"}) {
            backend.<Map<String, Set<String>>>state("fans", HashMap::new).put(store, new HashSet<>(Arrays.asList(id)));
        }
        click(main, R.id.ll_collect);
        MyCollectsActivity collects = open(MyCollectsActivity.class, next(main, MyCollectsActivity.class));
        Wait.until(() -> drawn(collects, "星河X1智能手机") && shows(collects, "纯棉短袖T恤"));
        tap(collects, "纯棉短袖T恤");
        assertEquals("3", next(collects, GoodsDetailActivity.class).getStringExtra("goods_id"));
        click(collects, R.id.rl_article);
        Wait.until(() -> drawn(collects, "华大自营旗舰店") && shows(collects, "星河数码专营店"));
        tap(collects, "星河数码专营店");
        assertEquals("2", next(collects, MallDetailActivity.class).getStringExtra("store_id"));
    }

    /** A spec row's holder bound again to the other spec name, as the list does when it recycles rows. */
    @Test
    public void specRowBoundToAnotherNameShowsAndRecordsItsLabels() {
        // Binding one holder to position 0 and then to 1 mimics recycling. The labels must then be
        // those of the second spec name, with 128G at index 1.
        GoodsDetailActivity a = detail("1");
        click(a, R.id.ll_chose);
        RecyclerView specs = popup().getContentView().findViewById(R.id.rlv);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = specs.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(specs, 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        ViewGroup labels = row.itemView.findViewById(R.id.mllv);
        assertEquals("128G", ((TextView) labels.getChildAt(1)).getText().toString());
        // Clicking the recycled label must record the pick: with 黑色 chosen as well, the stock is
        // that of 黑色 128G, which is 5.
        labels.getChildAt(1).performClick();
        choose(R.id.tv_add, "黑色");
        assertEquals("库存5件", popupText(R.id.tv_stock));
    }

    /** Back on a promotion's page its countdown starts again; the one before stops, and none ticks once the page is gone. */
    @Test
    public void promotionCountdownRestartsOnReturnAndStopsWithThePage() {
        // Opens goods 9, a promotion, whose countdown starts once it has loaded.
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "9")).setup();
        Wait.until(() -> c.get().findViewById(R.id.tv_store).isClickable());
        // back returns to the page so that its countdown starts again, and settled lets the
        // replies of that return land.
        back(c);
        settled();
        TextView s = c.get().findViewById(R.id.tv_s);
        // After destroy the seconds view is blanked and three seconds of main looper time run. A
        // countdown still running would write into it, so blank text means no tick remains.
        c.pause().stop().destroy();
        s.setText("");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("", s.getText().toString());
    }

    /** Lists pulled down that come back empty drop their rows, and can be pulled again. */
    @Test
    public void listsPulledEmptyDropTheirRowsAndPullAgain() {
        // The coupon list is pulled once while the user has no coupons, so the later pull checks
        // that a list that came back empty can load again.
        JsonObject user = loggedIn(backend, "13800000005");
        MyCouponActivity mine = open(MyCouponActivity.class);
        pull(mine.findViewById(R.id.rlv));
        MallCouponActivity coupons = open(MallCouponActivity.class, new Intent().putExtra("store_id", "1"));
        tap(coupons, "满100减10");
        settled();
        pull(mine.findViewById(R.id.rlv));
        Wait.until(() -> drawn(mine, "满100减10"));
        // the store withdraws its coupons
        backend.seedEntry("stores", "store_id", "1").add("coupons", new JsonArray());
        // After the store's coupon array is emptied, a pull must show ll_empty and drop the old
        // row rather than keep it.
        pull(coupons.findViewById(R.id.rlv));
        Wait.until(() -> frame() && coupons.findViewById(R.id.ll_empty).isShown());
        assertFalse(shows(coupons, "满100减10"));

        String id = user.get("user_id").getAsString();
        // Seeds one collected goods and one followed store; both are seen on screen before the
        // sets are emptied.
        backend.<Map<String, Set<String>>>state("collects", HashMap::new).put(id, new HashSet<>(Arrays.asList("1")));
        Set<String> fans = backend.<Map<String, Set<String>>>state("fans", HashMap::new).computeIfAbsent("1", k -> new HashSet<>());
        fans.add(id);
        MyCollectsActivity collected = open(MyCollectsActivity.class);
        Wait.until(() -> drawn(collected, "星河X1智能手机") && shows(collected, "华大自营旗舰店"));
        // Clearing the sets in place changes the state the next pull reads, so both pages must
        // then drop their rows.
        collects(user).clear();
        fans.clear();
        pullPages(collected);
        Wait.until(() -> frame() && !shows(collected, "星河X1智能手机") && !shows(collected, "华大自营旗舰店"));
        // Refilled with goods 3 and the same store, the lists must show rows again after another
        // pull.
        collects(user).add("3");
        fans.add(id);
        pullPages(collected);
        Wait.until(() -> drawn(collected, "纯棉短袖T恤") && shows(collected, "华大自营旗舰店"));
    }
}
