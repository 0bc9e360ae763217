/*
 * Binds a ListView and five TextViews from source into fields of GetSoreKinds. The constructor
 * fills every field before the activity can use them. unbind nulls them all and clears target. If
 * any id is missing from the layout, binding fails immediately instead of leaving a null field
 * behind.
 */
package com.briterel.huadashop.activity.zhangning.getstore_kinds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;

public class GetSoreKinds_ViewBinding<T extends GetSoreKinds> implements Unbinder {
  protected T target;

  @UiThread
  public GetSoreKinds_ViewBinding(T target, View source) {
    this.target = target;

    // lvList is the only list view bound here; the remaining fields are TextViews, so each cast
    // must match the widget actually declared in the layout.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTown = Utils.findRequiredViewAsType(source, R.id.tv_town, "field 'tvTown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is one-shot: target is nulled at the end, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.tvArrow = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvTown = null;

    // Clearing target last keeps the null check above meaningful for a repeated call.
    this.target = null;
  }
}
