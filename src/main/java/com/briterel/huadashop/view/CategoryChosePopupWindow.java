/*
 * Shows a right-side filter popup with a min/max price pair and an expandable list of category
 * groups, and dims the host window while it is open. The constructor builds the views and adapter
 * and starts the dim animation at once. The dismiss listener restores brightness. Item clicks
 * reported by the adapter go to the caller's DoActionInterface, as do confirm and cancel.
 * setDoActionInterface must be called before any of these fire, since that field starts null.
 * upDatePopupWindow stores new group and dataset references and asks the adapter to refresh.
 */
package com.briterel.huadashop.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.adapter.CateChoseExpandableListViewAdapter;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.CateChoseItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选条件弹窗
 */

public class CategoryChosePopupWindow extends PopupWindow implements CateChoseExpandableListViewAdapter.DoActionInterface {
    private Activity context;
    private Window window;
    private WindowManager.LayoutParams lp;
    private View myView;
    private EditText etMinprice, etMaxprice;
    private TextView tv_emty, tvSure, tvCancel;
    private ExpandableListView exlv;
    //左边的是文字标题，右边的集合对象
    private Map<String, List<CateChoseItemBean>> dataset = new HashMap<String, List<CateChoseItemBean>>();
    private List<String> group;
    private DoActionInterface doActionInterface;
    private CateChoseExpandableListViewAdapter choseExpandableListViewAdapter;

    /**
     * Hold the prefilled price bounds, then the trimmed values entered when Sure is tapped; Cancel
     * resets both to empty.
     */
    private String minPrice = "", maxPrice = "";

    /**
     * Call this only after construction, because initAdapter uses tv_emty and the adapter that
     * initView creates.
     */
    public void upDatePopupWindow(List<String> group, Map<String, List<CateChoseItemBean>> dataset) {
        this.group = group;
        this.dataset = dataset;
        initAdapter();
    }

    public CategoryChosePopupWindow(Activity context, Window window, List<String> group, Map<String, List<CateChoseItemBean>> dataset,
                                    String minPrice, String maxPrice) {
        super(context);

        this.context = context;
        this.window = window;
        this.group = group;
        this.dataset = dataset;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        // initView reads context, window, group, dataset and both prices, so they must be assigned
        // first.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.layout_category_chose, null);

        etMinprice = (EditText) myView.findViewById(R.id.et_minprice);
        etMaxprice = (EditText) myView.findViewById(R.id.et_maxprice);
        exlv = (ExpandableListView) myView.findViewById(R.id.exlv);
        tv_emty = (TextView) myView.findViewById(R.id.tv_emty);
        tvSure = (TextView) myView.findViewById(R.id.tv_sure);
        tvCancel = (TextView) myView.findViewById(R.id.tv_cancel);

        etMinprice.setText(minPrice);
        etMaxprice.setText(maxPrice);

        tv_emty.setVisibility(View.GONE);
        // A null group shows the empty hint and becomes an empty list, so the adapter gets
        // non-null collections. An empty but non-null list leaves the hint hidden.
        if (group == null) {
            group = new ArrayList<String>();
            tv_emty.setVisibility(View.VISIBLE);
        }
        if (dataset == null) {
            dataset = new HashMap<String, List<CateChoseItemBean>>();
        }
        choseExpandableListViewAdapter = new CateChoseExpandableListViewAdapter(context, group, dataset);
        choseExpandableListViewAdapter.setDoActionInterface(this);
        exlv.setAdapter(choseExpandableListViewAdapter);
        // Every group starts expanded, and the group click listener below keeps it that way.
        for (int i = 0; i < choseExpandableListViewAdapter.getGroupCount(); i++) {
            exlv.expandGroup(i);
        }
        exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the default expand/collapse toggle never
                // runs.
                return true;
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minPrice = etMinprice.getText().toString().trim();
                maxPrice = etMaxprice.getText().toString().trim();
                // The callback fires only when a max price is entered, and a blank min then
                // becomes "0". Example: min "" and max "200" gives doSureItem("0", "200"). A blank
                // max skips the callback and only dismisses.
                if (!SomeUtil.isStrNull(maxPrice)) {
                    if (SomeUtil.isStrNull(minPrice)) {
                        minPrice = "0";
                    }
                    doActionInterface.doSureItem(minPrice, maxPrice);
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored bounds before notifying, so the popup keeps no prices after
                // cancel.
                minPrice = "";
                maxPrice = "";
                doActionInterface.doCancelItem();
                dismiss();
            }
        });
        // 设置View
        this.setContentView(myView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable with outside touch enabled lets outside taps or the back key dismiss the
        // popup, which runs the dismiss listener and restores brightness.
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable cd = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(cd);

        this.setAnimationStyle(R.style.popwindow_anim_style_right);//设置出入动画

        // lp is the host window's attribute object, and both animations write alpha into it. It
        // must be set before changeLight2Show, whose listener reads it. Dimming starts at
        // construction, not when the popup is shown.
        lp = window.getAttributes();
        changeLight2Show();
        //监听dismiss，关闭弹窗的时候窗口恢复
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    private void initAdapter() {
        tv_emty.setVisibility(View.GONE);
        if (group == null) {
            group = new ArrayList<String>();
            tv_emty.setVisibility(View.VISIBLE);
        }
        if (dataset == null) {
            dataset = new HashMap<String, List<CateChoseItemBean>>();
        }

        // tv_emty and group were reset above before this refresh is requested.
        choseExpandableListViewAdapter.refresh();
    }


    /**
     * 关闭弹窗时的动画效果，窗口透明度从0.4恢复到1
     */
    public void changeLight2close() {
        // Runs from 0.4 to 1 over 400 ms, copying each frame's value into lp.alpha and reapplying
        // the attributes. With the default interpolator it is about 0.7 at the halfway time.
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);
        animation.setDuration(400);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 打开弹窗时的动画效果，窗口透明度从1变暗到0.4
     */
    public void changeLight2Show() {
        // Mirrors changeLight2close, going from 1 down to 0.4 in 400 ms.
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);
        animation.setDuration(400);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }


    /**
     * 给打开自己传入一个可以回调的接口方法
     *
     * @param DoActionInterf
     */
    public void setDoActionInterface(DoActionInterface DoActionInterf) {
        this.doActionInterface = DoActionInterf;
    }

    @Override
    public void doChoseItem(int position, String content) {
        // Adapter callback: the position is dropped and only the content string is passed on to
        // the caller.
        doActionInterface.doChoseItem(content);
    }

    public interface DoActionInterface {
        //点击item时的回调，内容
        void doChoseItem(String content);

        void doSureItem(String minPrice, String maxPrice);

        void doCancelItem();
    }

}
