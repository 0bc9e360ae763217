/*
 * Gives every screen a shared lifecycle. onCreate registers the activity with MyApplication,
 * inflates getLayoutId() through the overridden setContentView, and registers with EventBus only
 * when a subclass declares a @Subscribe method; onDestroy undoes these steps. setContentView binds
 * ButterKnife fields, finds the optional title-bar views and routes their clicks through onClick
 * to the overridable onBackClick, onTvRClick and onImgRClick hooks. initTitle runs once, from the
 * first onStart, so a subclass can fill its title after its own onCreate has found its views.
 */
package com.briterel.huadashop.abase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.util.DialogUtil;
import com.briterel.huadashop.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局并绑定控件，公共标题栏（返回、标题、右侧文字、右侧图片），
 * 加载框与提示，有 @Subscribe 方法的 Activity 注册 EventBus。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Title-bar views. Each stays null when the current layout lacks that id, so code that touches
     * them outside this class must expect null.
     */
    protected View mRlTitleBar;
    protected ImageView mImgBack;
    protected TextView mTvTitle;
    protected TextView mTvRight;
    protected ImageView mImgRight;

    /**
     * Keeps initTitle to one run; later onStart calls, such as when returning from another screen,
     * skip it.
     */
    private boolean titleInited = false;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // A layout id of 0 skips inflation here, leaving the subclass to call setContentView
        // itself; the override below still binds views and the title bar when it does.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Registration is conditional because EventBus.register throws for a class with no
        // @Subscribe methods.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation means subclass ButterKnife fields are ready before the
        // subclass onCreate continues past super.onCreate.
        ButterKnife.bind(this);
        mRlTitleBar = findViewById(R.id.rl_title_bar);
        mImgBack = (ImageView) findViewById(R.id.iv_title_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title_text);
        mTvRight = (TextView) findViewById(R.id.tv_title_right);
        mImgRight = (ImageView) findViewById(R.id.iv_title_right);
        // Only the back, right-text and right-image views get this activity as their click
        // listener; the title text does not.
        for (View view : new View[]{mImgBack, mTvRight, mImgRight}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        setStatusBar();
    }

    /**
     * 在子类 onCreate 之后、onStart 之前调用一次
     */
    @Override
    protected void onStart() {
        if (!titleInited) {
            titleInited = true;
            initTitle();
        }
        super.onStart();
    }

    public void initTitle() {
    }

    protected void setStatusBar() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_back) {
            onBackClick();
        } else if (id == R.id.tv_title_right) {
            onTvRClick();
        } else if (id == R.id.iv_title_right) {
            onImgRClick();
        }
    }

    protected void onBackClick() {
        finish();
    }

    protected void onTvRClick() {
    }

    protected void onImgRClick() {
    }

    public void dialogShow() {
        DialogUtil.showDialog(this);
    }

    public void dialogDismiss() {
        DialogUtil.dismissDialog(this);
    }

    public void displayMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * 关闭时收起加载框，免得它留在已销毁的窗口上
     */
    @Override
    protected void onDestroy() {
        dialogDismiss();
        // Mirrors the conditional register in onCreate, so only activities that were registered
        // get unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        // Walks from the concrete class up to, but not including, BaseActivity, because
        // getDeclaredMethods sees only the methods declared on each class itself. A @Subscribe
        // method in an intermediate subclass is therefore found too.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
