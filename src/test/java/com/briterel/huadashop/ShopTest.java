/*
 * Robolectric tests that drive the shop's home tab, category tab, goods lists, filter popup and
 * search through their views, against a Backend set up again before each test. Each test builds or
 * opens an activity and polls with Wait.until on the Screens helpers (frame, shows, drawn,
 * waitGoods) until the replies are drawn. It then checks the views or the extras of the intent the
 * next activity was started with. The static helpers chip, rebuilt, search and history wrap
 * gestures that take several steps. rebuilt also runs after every test, so a reply or filter
 * rebuild started by one test finishes inside it.
 */
package com.briterel.huadashop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.goods.CategoryListActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsComListActivity;
import com.briterel.huadashop.activity.bugzhu.goods.GoodsDetailActivity;
import com.briterel.huadashop.activity.zhangning.UpLineShopActivity;
import com.briterel.huadashop.activity.zhangning.entrepreneur.EntrepreneurActivity;
import com.briterel.huadashop.activity.zhangning.myMessage.MyMessageActivity;
import com.briterel.huadashop.activity.zhangning.partner.PartnerActivity;
import com.briterel.huadashop.activity.zhangning.recharege.BillRechargeActivity;
import com.briterel.huadashop.activity.zhangning.sign.SignLoginActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.WebActivity;
import com.briterel.huadashop.activity.zhangning.webactivity.Webview_titleActivity;
import com.briterel.huadashop.browser.BrowserActivity;
import com.briterel.huadashop.db.DataHelper;
import com.briterel.huadashop.stub.Backend;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.briterel.huadashop.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home and category tabs, the goods lists and the search. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Set anew by start for every test; the banner test seeds an empty "ads" list into it, and
     * loggedIn acts on it.
     */
    private Backend backend;

    @Before
    public void start() {
        backend = freshBackend();
    }

    /**
     * Taps the filter popup's chip or chosen condition with this text; the popup is opened again
     * (tv_com) while it doesn't show it: it expands its groups only when built.
     */
    static void chip(Activity list, String text) {
        // Pending replies and the popup rebuild they start must finish first, so the popup checked
        // below is built from the latest data.
        rebuilt();
        Wait.until(() -> {
            PopupWindow pw = popup();
            if (frame() && pw != null && pw.isShowing()) {
                // The popup's content is laid out here so that find sees its current children.
                layOut(pw.getContentView());
                if (find(pw.getContentView(), text) != null) {
                    return true;
                }
            }
            // A popup that lacks the text is dismissed, so the tv_com click builds it again; per
            // the note above, only a new build expands its groups. Returning false makes
            // Wait.until poll again.
            if (pw != null) {
                pw.dismiss();
            }
            click(list, R.id.tv_com);
            return false;
        });
        // The popup that passed the check is the one tapped.
        tap(popup().getContentView(), text);
    }

    /** The replies have come, and the app has rebuilt the filter popup's data from them on its own thread. */
    static void rebuilt() {
        // Order matters: the rebuild only starts once a reply has landed, so the replies are
        // settled before waiting for CategoryListActivity's work to finish.
        settled();
        finished(CategoryListActivity.class);
    }

    /** Enter in et_search. */
    static void search(Activity a, String words) {
        EditText et = a.findViewById(R.id.et_search);
        et.requestFocus();
        // Focus is also set on the shadow activity, so the activity reports et_search as its
        // current focus when the key arrives.
        shadowOf(a).setCurrentFocus(et);
        et.setText(words);
        // Only ACTION_DOWN is sent.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Two frames are run before the caller checks the views; the caller still waits for the
        // reply itself.
        frame();
        frame();
    }

    /** et_search tapped on a list: the search history shows over it. */
    static void history(Activity a) {
        // Advances the main looper by 200 ms, so tasks posted with a delay run before the tap.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        click(a, R.id.et_search);
        // Needs isShown and a positive height: the pop must be laid out on screen, not only set
        // visible.
        Wait.until(() -> frame() && a.findViewById(R.id.ll_search_pop).isShown() && a.findViewById(R.id.ll_search_pop).getHeight() > 0);
    }

    /**
     * Every reply lands in its own test: one landing as the next test starts would dismiss a loading
     * dialog of this one there. So does the filter rebuild that a reply starts.
     */
    @After
    public void end() {
        rebuilt();
    }

    @Test
    public void homeTabShowsItsSectionsPagesAndOpensItsEntries() {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner text shows that the home reply has been drawn.
        Wait.until(() -> shows(main, "新用户注册即送新人礼包"));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rlv_seckill)).getAdapter().getItemCount());
        assertTrue(shows(main, "29.90"));
        // tv_curr_part holds the flash sale's current round and must be even.
        assertTrue(Integer.parseInt(text(main, R.id.tv_curr_part)) % 2 == 0);
        // Seconds left in the round. For example, "01", "30" and "00" give 3600 + 1800 + 0 = 5400,
        // which is within the 2-hour bound checked next.
        long left = Long.parseLong(text(main, R.id.tv_h)) * 3600 + Long.parseLong(text(main, R.id.tv_m)) * 60 + Long.parseLong(text(main, R.id.tv_s));
        assertTrue(left > 0 && left <= 7200);
        // competitive goods: 2 a batch, the next batch, then none
        assertTrue(shows(main, "星河蓝牙耳机"));
        click(main, R.id.iv_change_jingpin);
        Wait.until(() -> drawn(main, "新鲜赣南脐橙5斤"));
        assertTrue(shows(main, "限时特价 充电宝"));
        click(main, R.id.iv_change_jingpin);
        // A third tap finds no batch: a toast shows, and the second batch stays on screen.
        waitToast("暂无更多数据");
        assertTrue(shows(main, "限时特价 充电宝"));
        // Before login, each of these opens LoginActivity. After login, the same ids are paired by
        // index with opened, so the two arrays must keep the same order.
        int[] needLogin = {R.id.ll_cate_4, R.id.ll_cate_5, R.id.ll_cate_6, R.id.ll_cate_8, R.id.ll_cate_9, R.id.iv_message};
        for (int id : needLogin) {
            click(main, id);
            next(main, LoginActivity.class);
        }
        click(main, R.id.ll_cate_1);
        next(main, UpLineShopActivity.class);
        click(main, R.id.ll_cate_2);
        assertEquals("4", next(main, WebActivity.class).getStringExtra("shop_id"));
        click(main, R.id.lin_mx);
        assertEquals("限时秒杀", next(main, Webview_titleActivity.class).getStringExtra("title"));
        click(main, R.id.ll_cate_7);
        assertEquals(1, next(main, CategoryListActivity.class).getIntExtra("is_integral", 0));
        String[] types = {"is_find", "is_youpin", "is_rank", "is_new"};
        int[] icons = {R.id.iv_type_1, R.id.iv_type_2, R.id.iv_type_3, R.id.iv_type_4};
        for (int i = 0; i < icons.length; i++) {
            click(main, icons[i]);
            Intent list = next(main, CategoryListActivity.class);
            assertEquals(1, list.getIntExtra(types[i], 0));
            assertEquals(1, list.getIntExtra("is_type", 0));
        }
        click(main, R.id.tv_search);
        // The search bar opens the goods list with no extras at all.
        assertEquals(null, next(main, CategoryListActivity.class).getExtras());
        click(main, R.id.ll_cate_10);
        // ll_cate_10 switches to the fragment tagged "1" instead of starting an activity. tv_tab_0
        // goes back home, so later clicks reach home views.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        click(main, R.id.tv_tab_0);

        loggedIn(backend, "13800000001");
        Class<?>[] opened = {EntrepreneurActivity.class, WebActivity.class, PartnerActivity.class, BillRechargeActivity.class,
                SignLoginActivity.class, MyMessageActivity.class};
        for (int i = 0; i < needLogin.length; i++) {
            main.findViewById(needLogin[i]).performClick();
            next(main, opened[i]);
        }
        // recommended goods: 4 a page, more at the end of the list
        RecyclerView rlv = main.findViewById(R.id.rlv);
        // A page holds 4 goods, two to a row, so 2 rows plus one leading item give 1 + 2. The
        // second page brings it to 1 + 4.
        assertEquals(1 + 2, rlv.getAdapter().getItemCount());
        rlv.scrollToPosition(2);
        Wait.until(() -> frame() && rlv.getAdapter().getItemCount() == 1 + 4);
        rlv.scrollToPosition(4);
        frame();
        tap(rlv, "限时特价 充电宝");
        assertEquals("9", next(main, GoodsDetailActivity.class).getStringExtra("goods_id"));
        // the flash sale's round ends: the home page reloads from its first pages
        ShadowLooper.idleMainLooper(left + 1, TimeUnit.SECONDS);
        Wait.until(() -> frame() && rlv.getAdapter().getItemCount() == 1 + 2);
        rlv.scrollToPosition(0);
        frame();
        click(main, R.id.iv_change_jingpin);
        Wait.until(() -> drawn(main, "新鲜赣南脐橙5斤"));
    }

    /** A pulled reload without ads keeps the banner's slides, and a tap on one still opens its ad. */
    @Test
    public void homeBannerKeepsItsAdsWhenAReloadHasNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> shows(main, "新用户注册即送新人礼包"));
        // The next home reply carries an empty ads array.
        backend.seed.add("ads", new JsonArray());
        // A 600 px drag on the rows pulls the page to reload.
        drag(rows(main.findViewById(R.id.rlv)), 600);
        settled();
        ((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("限时秒杀", next(main, BrowserActivity.class).getStringExtra("title"));
    }

    @Test
    public void categoryTabListsSubCategoriesAndNewcomersComeFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_1);
        // Waits for both the left list and the first category's right-hand content.
        Wait.until(() -> drawn(main, "热门推荐") && shows(main, "茶叶"));
        ListView left = main.findViewById(R.id.category_left_lv);
        assertEquals("热门推荐", ((TextView) left.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals(5, left.getCount());
        assertTrue(shows(main, "手机") && shows(main, "T恤"));
        tap(left, "服饰鞋包");
        Wait.until(() -> drawn(main, "运动鞋"));
        // Picking another category replaces the right-hand content; the first category's "茶叶" is
        // gone.
        assertFalse(shows(main, "茶叶"));
        tap(main.findViewById(R.id.category_right_lv), "运动鞋");
        assertEquals("322", next(main, CategoryListActivity.class).getStringExtra("id"));

        click(main, R.id.tv_tab_0);
        Wait.until(() -> shows(main, "新用户注册即送新人礼包"));
        // This home entry switches to the category tab and selects "新人专享". The selected row takes
        // the main colour, and the others take word_color0.
        click(main, R.id.ll_cate_3);
        Wait.until(() -> drawn(main, "新人礼包"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        assertEquals(main.getResources().getColor(R.color.main), find(left, "新人专享").getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.word_color0), find(left, "服饰鞋包").getCurrentTextColor());
    }

    @Test
    public void goodsListsSortFilterAndChangeLayout() {
        CategoryListActivity byCat = open(CategoryListActivity.class, new Intent().putExtra("id", "312"));
        waitGoods(byCat, "星河蓝牙耳机", "限时特价 充电宝");
        tap(byCat, "限时特价 充电宝");
        assertEquals("9", next(byCat, GoodsDetailActivity.class).getStringExtra("goods_id"));
        // Switching the layout changes the icon to goods_imglist and the rows to
        // product_cell_layout1, with the same goods.
        click(byCat, R.id.iv_stylechange);
        assertEquals(R.mipmap.goods_imglist, shadowOf(((ImageView) byCat.findViewById(R.id.iv_stylechange)).getDrawable()).getCreatedFromResId());
        waitGoods(byCat, "星河蓝牙耳机", "限时特价 充电宝");
        RecyclerView rlv = byCat.findViewById(R.id.rlv);
        assertEquals(R.id.product_cell_layout1, ((ViewGroup) rlv.getChildAt(0)).getChildAt(0).getId());

        CategoryListActivity points = open(CategoryListActivity.class, new Intent().putExtra("is_integral", 1));
        waitGoods(points, "积分兑换 保温杯");
        assertTrue(shows(points, "500积分"));
        // For points goods, the price sort header reads "积分".
        assertEquals("积分", text(points, R.id.tv_price));

        CategoryListActivity list = open(CategoryListActivity.class, new Intent().putExtra("is_new", 1).putExtra("is_type", 1));
        waitGoods(list, "星河X1智能手机", "纯棉短袖T恤", "明前西湖龙井", "新人礼包 精选零食");
        click(list, R.id.tv_new);
        waitGoods(list, "纯棉短袖T恤", "新人礼包 精选零食", "明前西湖龙井", "星河X1智能手机");
        click(list, R.id.tv_num);
        waitGoods(list, "新人礼包 精选零食", "纯棉短袖T恤", "星河X1智能手机", "明前西湖龙井");
        click(list, R.id.tv_price);
        waitGoods(list, "星河X1智能手机", "明前西湖龙井", "纯棉短袖T恤", "新人礼包 精选零食");
        // A second price sort, through rl_price, gives exactly the reverse of the tv_price order
        // and the ascending icon.
        click(list, R.id.rl_price);
        waitGoods(list, "新人礼包 精选零食", "纯棉短袖T恤", "明前西湖龙井", "星河X1智能手机");
        assertEquals(R.mipmap.icon_sort_asc, shadowOf(((TextView) list.findViewById(R.id.tv_price)).getCompoundDrawables()[2]).getCreatedFromResId());

        // a sort starts again from page 1, also after a load-more (two goods a row)
        CategoryListActivity liked = open(CategoryListActivity.class, new Intent().putExtra("is_recommend", 1).putExtra("is_type", 1));
        RecyclerView likedRows = liked.findViewById(R.id.rlv);
        // After the first page, the list holds 3 items; a load-more makes it 4. The sort must then
        // show the six goods from page 1 in sales order.
        Wait.until(() -> frame() && likedRows.getAdapter().getItemCount() == 3);
        loadMore(liked, R.id.rlv);
        Wait.until(() -> frame() && likedRows.getAdapter().getItemCount() == 4);
        likedRows.scrollToPosition(0);
        click(liked, R.id.tv_num);
        waitGoods(liked, "新人礼包 精选零食", "新鲜赣南脐橙5斤", "纯棉短袖T恤", "星河蓝牙耳机", "限时特价 充电宝", "轻跑运动鞋");

        // Tapping a value chip applies it. Tapping the chosen condition ("品牌:山茶", "尺码:M") removes
        // it, and the list returns to what the other conditions give. After "尺码:M", only "广州" is
        // still applied.
        chip(list, "山茶");
        waitGoods(list, "新人礼包 精选零食", "明前西湖龙井");
        chip(list, "品牌:山茶");
        waitGoods(list, "新人礼包 精选零食", "纯棉短袖T恤", "明前西湖龙井", "星河X1智能手机");
        chip(list, "广州");
        waitGoods(list, "新人礼包 精选零食", "纯棉短袖T恤");
        chip(list, "M");
        waitGoods(list, "纯棉短袖T恤");
        chip(list, "尺码:M");
        waitGoods(list, "新人礼包 精选零食", "纯棉短袖T恤");
        // The popup is read only after the rebuild, so its fields belong to the popup now shown.
        rebuilt();
        View popup = popup().getContentView();
        ((EditText) popup.findViewById(R.id.et_maxprice)).setText("50");
        // A maximum price of 50, on top of "广州", leaves one good.
        popup.findViewById(R.id.tv_sure).performClick();
        waitGoods(list, "新人礼包 精选零食");
        rebuilt();
        click(list, R.id.tv_com);
        popup = popup().getContentView();
        // After only a maximum was given, the reopened popup shows "0" as the minimum.
        assertEquals("0", ((EditText) popup.findViewById(R.id.et_minprice)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_maxprice)).setText("");
        popup.findViewById(R.id.tv_sure).performClick();
        // Confirming with the maximum cleared closes the popup, and the list still holds the one
        // good.
        assertFalse(popup().isShowing());
        waitGoods(list, "新人礼包 精选零食");
        rebuilt();
        click(list, R.id.tv_com);
        // Cancel drops every condition, and the list returns to its starting order.
        popup().getContentView().findViewById(R.id.tv_cancel).performClick();
        waitGoods(list, "星河X1智能手机", "纯棉短袖T恤", "明前西湖龙井", "新人礼包 精选零食");
    }

    @Test
    public void searchKeepsHistoryAndSearchesInOneStore() {
        CategoryListActivity a = open(CategoryListActivity.class, new Intent());
        // With no stored history, the search pop and its empty view show on open.
        assertTrue(a.findViewById(R.id.ll_search_pop).isShown());
        assertTrue(a.findViewById(R.id.ll_empty_2).isShown());
        search(a, "  ");
        assertTrue(a.findViewById(R.id.ll_search_pop).isShown());
        // A blank search leaves the pop open and stores nothing; selectHistoryAll returns null
        // here.
        assertEquals(null, new DataHelper(a).selectHistoryAll());

        search(a, "星河");
        waitGoods(a, "星河X1智能手机", "星河蓝牙耳机");
        assertFalse(a.findViewById(R.id.ll_search_pop).isShown());
        history(a);
        search(a, "耳机");
        waitGoods(a, "星河蓝牙耳机");
        history(a);
        TagFlowLayout tags = a.findViewById(R.id.flowlayout);
        // Two searches give two tags, the latest first.
        assertEquals(2, tags.getChildCount());
        assertEquals("耳机", ((TextView) tags.getChildAt(0)).getText().toString());
        tap(tags, "星河");
        waitGoods(a, "星河X1智能手机", "星河蓝牙耳机");
        // Searching by a tag moves that entry to the front of the stored history.
        assertEquals("星河", new DataHelper(a).selectHistoryAll().get(0).getHistoryName());
        // a tag tapped on a screen just opened, before anything has focus
        CategoryListActivity again = open(CategoryListActivity.class, new Intent());
        tap(again.findViewById(R.id.flowlayout), "耳机");
        waitGoods(again, "星河蓝牙耳机");
        history(a);
        // Clearing empties the tags and shows the empty view again.
        click(a, R.id.tv_clear);
        assertEquals(0, tags.getChildCount());
        assertTrue(a.findViewById(R.id.ll_empty_2).isShown());

        // With store_id "2", "星河" matches only the earbuds, and "手机" finds nothing, so ll_empty
        // shows.
        CategoryListActivity inStore = open(CategoryListActivity.class, new Intent().putExtra("store_id", "2"));
        search(inStore, "星河");
        waitGoods(inStore, "星河蓝牙耳机");
        search(inStore, "手机");
        Wait.until(() -> frame() && inStore.findViewById(R.id.ll_empty).isShown());
    }

    /** Nothing in the tree starts GoodsComListActivity: it stays reachable by its intent. */
    @Test
    public void newGoodsListOpensByItsIntent() {
        GoodsComListActivity a = open(GoodsComListActivity.class, new Intent().putExtra("title", "新品"));
        // The title extra becomes the screen's title.
        assertEquals("新品", text(a, R.id.tv_title_text));
        waitGoods(a, "星河X1智能手机", "纯棉短袖T恤", "明前西湖龙井", "新人礼包 精选零食");
        tap(a, "明前西湖龙井");
        assertEquals("5", next(a, GoodsDetailActivity.class).getStringExtra("goods_id"));
    }
}
