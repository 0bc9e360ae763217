/*
 * Base for fragments: onCreateView inflates getLayoutId() and binds ButterKnife fields only the
 * first time, then returns the same root view on every later call, detaching it from any old
 * parent first. The dialog and toast helpers mirror BaseActivity, and the toast uses the
 * application context so it does not need an attached activity.
 */
package com.briterel.huadashop.abase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.util.DialogUtil;
import com.briterel.huadashop.util.ToastUtil;

import butterknife.ButterKnife;

/**
 * Fragment 基类：布局只加载一次并绑定控件，之后每次 onCreateView 返回同一个 View
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root view, kept for the fragment's lifetime so ButterKnife-bound fields keep pointing
     * at the views that are on screen.
     */
    private View rootView;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to its old container, and a view can have only one
        // parent. The view must be removed before the framework adds it again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    public void dialogShow() {
        // Skips the dialog when the fragment is detached, since the dialog needs an activity.
        if (getActivity() != null) {
            DialogUtil.showDialog(getActivity());
        }
    }

    public void dialogDismiss() {
        DialogUtil.dismissDialog(getActivity());
    }

    public void displayMessage(String msg) {
        ToastUtil.showShortToast(MyApplication.getInstance(), msg);
    }
}
