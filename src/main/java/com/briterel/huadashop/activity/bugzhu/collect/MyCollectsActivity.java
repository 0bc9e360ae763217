/*
 * Shows a two-page pager of collection fragments, goods at index 0 and store at index 1, with a
 * tab row whose text colour and underline view mark the selected page. onCreate fills three
 * parallel lists in the same order (tab texts, underline views, fragments), builds the adapter and
 * highlights the first tab. currentItem holds the selected index and positionItem the one before
 * it. Tab clicks and page swipes both update that pair and call chageIcon, so the tab row and the
 * pager stay in step whichever way the page changes.
 */
package com.briterel.huadashop.activity.bugzhu.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.adapter.MyPagerAdapter;
import com.briterel.huadashop.fragment.bugzhu.MyCollectsFragment;
import com.briterel.huadashop.fragment.bugzhu.MyStoreFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectsActivity extends BaseActivity {
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.view_0)
    View view0;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.rl_article)
    RelativeLayout rlArticle;
    @BindView(R.id.vPager)
    ViewPager vPager;
    /**
     * Index of the selected page, 0 or 1; it indexes textViews, views and the pager, so it must
     * stay within the list sizes.
     */
    private int currentItem = 0;
    private int positionItem = 0;
    private List<Fragment> fragments = null;
    private List<TextView> textViews = null;
    private List<View> views = null;

    private MyCollectsFragment collectsFragment;
    private MyStoreFragment storeFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.person_collect));

    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    /**
     * Tab texts and underline views are added in page order, goods then store, so index i in each
     * list matches fragment i.
     */
    private void mInit() {
        textViews = new ArrayList<>();
        views = new ArrayList<>();
        fragments = new ArrayList<Fragment>();
        textViews.add(tvGoods);
        textViews.add(tvStore);

        views.add(view0);
        views.add(view1);
        setFragments();
    }

    private void setFragments() {
        collectsFragment = MyCollectsFragment.newInstance(0);
        fragments.add(collectsFragment);
        storeFragment = MyStoreFragment.newInstance(1);
        fragments.add(storeFragment);
        initPager();
    }

    /**
     * chageIcon runs before setCurrentItem so the tab row is already right when the first page
     * appears; currentItem is still 0 here.
     */
    public void initPager() {
        FragmentManager fm = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fm, fragments);
        vPager.setAdapter(adapter);
        chageIcon();
        vPager.setCurrentItem(currentItem);
    }

    // Unhighlights the previous tab and highlights the current one
    public void chageIcon() {
        // Clearing comes before highlighting so that when positionItem equals currentItem, as on
        // the first call where both are 0, the tab ends up highlighted rather than cleared.
        textViews.get(positionItem).setTextColor(getResources().getColor(R.color.word_color1));
        views.get(positionItem).setVisibility(View.GONE);
        textViews.get(currentItem).setTextColor(getResources().getColor(R.color.main));
        views.get(currentItem).setVisibility(View.VISIBLE);
    }


    private void mLoad() {

    }


    private void mListener() {
        rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // positionItem must take the old index before currentItem changes, or chageIcon
                // would clear the new tab instead of the old one. setCurrentItem can then fire
                // onPageSelected, which repeats the update with both indexes equal and leaves the
                // same tab highlighted.
                positionItem = currentItem;
                currentItem = 0;
                chageIcon();
                vPager.setCurrentItem(currentItem);
            }
        });
        rlArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionItem = currentItem;
                // The rlArticle row selects page 1, the store fragment.
                currentItem = 1;
                chageIcon();
                vPager.setCurrentItem(currentItem);

            }
        });
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe reaches here without any tab click, so this keeps the tab row in step
                // with the pager.
                positionItem = currentItem;
                currentItem = position;
                chageIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
