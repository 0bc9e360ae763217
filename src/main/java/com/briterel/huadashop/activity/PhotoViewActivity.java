/*
 * Full-screen image pager. onCreate reads the urls list and the start index from the intent, then
 * attaches a PagerAdapter that builds one ImageView per page and loads it through
 * GlideImageLoader. An "n/total" indicator is kept in step with the selected page, and tapping any
 * image finishes the activity.
 */
package com.briterel.huadashop.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：extra Bundle 里的 "urls" 逐张翻页，从 "currentPosition" 那张开始，点击图片返回
 */
public class PhotoViewActivity extends BaseActivity {

    private ViewPager vp;
    private TextView tvIndicator;
    private List<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or missing list falls back to an empty list, so the adapter and
        // indicator never see null.
        urls = bundle == null ? null : (List<String>) bundle.getSerializable("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        vp = (ViewPager) findViewById(R.id.vp);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        vp.setAdapter(new PhotoPagerAdapter());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager clamps the requested item to the adapter range, so a bad start index does not
        // throw.
        vp.setCurrentItem(currentPosition);
        // The current item is read back rather than reusing currentPosition, so the indicator
        // shows the clamped value. For example, currentPosition 7 with 3 urls shows "3/3".
        showIndicator(vp.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are 0-based, so position 0 of 5 shows "1/5"; an empty list shows blank text.
        tvIndicator.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is built on each call; pages that ViewPager drops are detached in
            // destroyItem.
            ImageView iv = new ImageView(PhotoViewActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideImageLoader.getInstance().displayImage(PhotoViewActivity.this, urls.get(position), iv, true, 0, 0);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
