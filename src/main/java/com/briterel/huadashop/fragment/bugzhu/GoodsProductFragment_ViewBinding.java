/*
 * Binds the product fragment's views: the constructor finds each view by id in the source view and
 * stores it in the matching field of the target, and unbind sets those same fields back to null.
 * Every lookup is required, so the source must contain every listed id. Both methods must run on
 * the main thread. unbind can succeed only once per binding, because it drops the target reference
 * that it checks first.
 */
package com.briterel.huadashop.fragment.bugzhu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.huadashop.R;
import com.briterel.huadashop.view.MTextView;
import com.youth.banner.Banner;

/**
 * T is bounded by GoodsProductFragment, so any subclass can be bound. The fields written here are
 * assigned directly, so they must not be private in the fragment.
 */
public class GoodsProductFragment_ViewBinding<T extends GoodsProductFragment> implements Unbinder {

    /**
     * Holds the fragment from construction until unbind. After unbind it is null, which also marks
     * the binding as spent.
     */
    protected T target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view is not
     * of the given class. The quoted field text is used only in that error message. A failure
     * stops the remaining lookups, but fields assigned before it stay set.
     */
    @UiThread
    public GoodsProductFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", ScrollView.class);
        // Banner comes from the youth banner library, so the layout's banner view must be that
        // class or a subclass of it.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ll_actionall = Utils.findRequiredViewAsType(source, R.id.ll_actionall, "field 'll_actionall'", LinearLayout.class);

        target.tv_youhui_price = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tv_youhui_price'", TextView.class);
        target.tv_youhui_priceold = Utils.findRequiredViewAsType(source, R.id.tv_youhui_priceold, "field 'tv_youhui_priceold'", TextView.class);
        target.tv_jieshu = Utils.findRequiredViewAsType(source, R.id.tv_jieshu, "field 'tv_jieshu'", TextView.class);
        target.tv_h = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tv_h'", TextView.class);
        target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tv_m'", TextView.class);
        target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tv_priceend = Utils.findRequiredViewAsType(source, R.id.tv_priceend, "field 'tv_priceend'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_yibicount = Utils.findRequiredViewAsType(source, R.id.tv_yibicount, "field 'tv_yibicount'", TextView.class);
        target.ll_priceold = Utils.findRequiredViewAsType(source, R.id.ll_priceold, "field 'll_priceold'", LinearLayout.class);
        target.tv_priceold = Utils.findRequiredViewAsType(source, R.id.tv_priceold, "field 'tv_priceold'", TextView.class);
        target.tv_priceendold = Utils.findRequiredViewAsType(source, R.id.tv_priceendold, "field 'tv_priceendold'", TextView.class);
        target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);

        target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.ll_tuihuan = Utils.findRequiredViewAsType(source, R.id.ll_tuihuan, "field 'll_tuihuan'", LinearLayout.class);
        target.ll_getcoupons = Utils.findRequiredViewAsType(source, R.id.ll_getcoupons, "field 'll_getcoupons'", LinearLayout.class);
        target.tv_changeview = Utils.findRequiredViewAsType(source, R.id.tv_changeview, "field 'tv_changeview'", TextView.class);
        // The layout view for mtv_chose must be the app's own MTextView, not a plain TextView, or
        // the cast check throws.
        target.mtvChose = Utils.findRequiredViewAsType(source, R.id.mtv_chose, "field 'mtvChose'", MTextView.class);
        target.llChose = Utils.findRequiredViewAsType(source, R.id.ll_chose, "field 'llChose'", LinearLayout.class);


        // The last group binds the store views: one image, three texts and three containers.
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvStoreCollects = Utils.findRequiredViewAsType(source, R.id.tv_store_collects, "field 'tvStoreCollects'", TextView.class);
        target.tvStoreGoods = Utils.findRequiredViewAsType(source, R.id.tv_store_goods, "field 'tvStoreGoods'", TextView.class);
        target.llStoreCate = Utils.findRequiredViewAsType(source, R.id.ll_store_cate, "field 'llStoreCate'", LinearLayout.class);
        target.llStoreIn = Utils.findRequiredViewAsType(source, R.id.ll_store_in, "field 'llStoreIn'", LinearLayout.class);
        target.llStoreShow = Utils.findRequiredViewAsType(source, R.id.ll_store_show, "field 'llStoreShow'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local and testing it makes a second unbind throw
        // IllegalStateException instead of passing silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the fragment from holding the old views after they are gone.
        // This list must name the same fields as the constructor whenever a view is added or
        // removed.
        target.rlAll = null;
        target.banner = null;
        target.ll_actionall = null;

        target.tv_youhui_price = null;
        target.tv_youhui_priceold = null;
        target.tv_jieshu = null;
        target.tv_h = null;
        target.tv_m = null;
        target.tv_s = null;

        target.tvDesc = null;
        target.ll_price = null;
        target.tvPriceUnit = null;
        target.tvPrice = null;
        target.tv_priceend = null;
        target.tv_level = null;
        target.tv_yibicount = null;
        target.ll_priceold = null;
        target.tv_priceold = null;
        target.tv_priceendold = null;
        target.llProduct = null;

        target.tvSale = null;
        target.tvOther = null;
        target.ll_tuihuan = null;
        target.ll_getcoupons = null;
        target.tv_changeview = null;
        target.mtvChose = null;
        target.llChose = null;

        target.ivStore = null;
        target.tvStoreName = null;
        target.tvStoreCollects = null;
        target.tvStoreGoods = null;
        target.llStoreCate = null;
        target.llStoreIn = null;
        target.llStoreShow = null;

        // The reference is cleared last, after all fields are reset, so that the null check above
        // catches any later call.
        this.target = null;
    }
}
