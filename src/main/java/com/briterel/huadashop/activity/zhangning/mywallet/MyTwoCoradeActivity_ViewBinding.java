/*
 * Binds the single WebView into MyTwoCoradeActivity when constructed, and nulls that field and the
 * stored target on unbind. unbind throws if it is called twice.
 */
package com.briterel.huadashop.activity.zhangning.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class MyTwoCoradeActivity_ViewBinding<T extends MyTwoCoradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyTwoCoradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at construction if the layout has no view with this id or that view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
