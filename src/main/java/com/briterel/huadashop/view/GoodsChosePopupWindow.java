/*
 * Bottom popup for choosing a product's spec options and quantity, then adding to cart or buying.
 * The options for each spec name feed GoodsLabelRecyclerAdapter, which reports picks through
 * doChose. configKey then turns the chosen items in selectProMap into a lookup key and matches it
 * against the spec price list to get price, stock and item_id; showData refreshes the header, and
 * doReport passes the state out. The confirm buttons go through doSure, which calls back with a
 * flag and closes only once a full, in-stock combination is matched, and the host window stays
 * dimmed while the popup is up.
 */
package com.briterel.huadashop.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.adapter.GoodsLabelRecyclerAdapter;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.util.ToastUtil;
import com.briterel.huadashop.vo.DetailGoodsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格选择的popupWindow：选规格、数量，加入购物车或购买。<br/>
 * mode 0 选择（两个按钮），1 加入购物车，2 购买，3 积分兑换（价格显示为积分）
 */
public class GoodsChosePopupWindow extends PopupWindow implements GoodsLabelRecyclerAdapter.ActionInterface {
    private Activity context;
    private Window window;
    private WindowManager.LayoutParams lp;
    private List<DetailGoodsBean.ResultBean.GoodsSpecListBean> specList;
    /**
     * Spec name to chosen option; the same map is given to the adapter and is what configKey
     * reads.
     */
    private Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap;
    private List<DetailGoodsBean.ResultBean.SpecGoodsPriceBean> specGoodsPriceBeans = new ArrayList<>();
    private int mode;
    private DoActionInterface doActionInterface;

    private ImageView ivGoods;
    private TextView tvPrice, tvStock, tvChose, tvNum;

    private String urlPro;
    private String price;
    private String proString;
    private String key = "";
    private String item_id = "";
    /**
     * True only when every spec has a choice and the joined key matched an entry in
     * specGoodsPriceBeans.
     */
    private boolean iskey = false;
    /**
     * Quantity, never below 1; capped at stock once a combination is matched.
     */
    private int num = 1;
    /**
     * 选中规格的库存，-1 表示还没选全
     */
    private int stock = -1;

    public GoodsChosePopupWindow(Activity context, Window win, List<DetailGoodsBean.ResultBean.GoodsSpecListBean> specList,
                                 Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap,
                                 String imageUrl, String price, String proString, int mode) {
        super(context);
        this.context = context;
        this.window = win;
        this.specList = specList;
        // A null map becomes an empty one so configKey can always look entries up.
        this.selectProMap = selectProMap == null ? new HashMap<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean>() : selectProMap;
        this.urlPro = imageUrl;
        this.price = price;
        this.proString = proString;
        this.mode = mode;
        initView();
    }

    private void initView() {
        View myView = LayoutInflater.from(context).inflate(R.layout.popup_layout_goods_chose, null);
        ivGoods = (ImageView) myView.findViewById(R.id.iv_goods);
        tvPrice = (TextView) myView.findViewById(R.id.tv_price);
        tvStock = (TextView) myView.findViewById(R.id.tv_stock);
        tvChose = (TextView) myView.findViewById(R.id.tv_chose);
        tvNum = (TextView) myView.findViewById(R.id.tv_num);
        RecyclerView rlv = (RecyclerView) myView.findViewById(R.id.rlv);
        TextView tvAddCart = (TextView) myView.findViewById(R.id.tv_add_cart);
        TextView tvBuy = (TextView) myView.findViewById(R.id.tv_buy);
        TextView tvSure = (TextView) myView.findViewById(R.id.tv_sure);

        // 规格名 -> 可选项
        List<String> names = new ArrayList<>();
        // names keeps specList order for the rows, while map gives the options of each row.
        Map<String, List<DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean>> map = new HashMap<>();
        for (DetailGoodsBean.ResultBean.GoodsSpecListBean spec : specList) {
            names.add(spec.getSpec_name());
            map.put(spec.getSpec_name(), spec.getSpec_list());
        }
        GoodsLabelRecyclerAdapter adapter = new GoodsLabelRecyclerAdapter(context, names, map);
        adapter.setSelectProMap(selectProMap);
        adapter.setActionInterface(this);
        rlv.setLayoutManager(new LinearLayoutManager(context));
        rlv.setAdapter(adapter);

        // 选择时显示两个按钮，其它模式只有一个确定按钮
        if (mode == 0) {
            tvSure.setVisibility(View.GONE);
        } else {
            tvAddCart.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            if (mode == 3) {
                tvSure.setText(R.string.views_exchange_now);
            }
        }
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSure(1);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSure(2);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 confirms as add-to-cart; modes 2 and 3 both confirm as a purchase with
                // flag 2.
                doSure(mode == 1 ? 1 : 2);
            }
        });
        myView.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (num > 1) {
                    num--;
                    showData();
                    doReport();
                }
            }
        });
        myView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no matched combination the count grows freely; after a match it stops at
                // stock, so with stock 3 and num 3 further taps are ignored.
                if (stock == -1 || num < stock) {
                    num++;
                    showData();
                    doReport();
                }
            }
        });
        myView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Computes key and price from any selection passed in, before the views are first filled.
        configKey();
        showData();

        this.setContentView(myView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.popwindow_anim_style);

        // 显示时窗口变暗，关闭时恢复
        lp = window.getAttributes();
        lp.alpha = 0.4f;
        window.setAttributes(lp);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 规格的价格、库存和 item_id 按 key（选中项的 item_id 从小到大用 "_" 连接）查找
     */
    public void setSpecGoodsPriceBeans(List<DetailGoodsBean.ResultBean.SpecGoodsPriceBean> specGoodsPriceBeans) {
        // A null list becomes empty. Recomputing here lets a selection passed to the constructor
        // pick up its price once the list arrives, without calling the listener.
        this.specGoodsPriceBeans = specGoodsPriceBeans == null ? new ArrayList<DetailGoodsBean.ResultBean.SpecGoodsPriceBean>() : specGoodsPriceBeans;
        configKey();
        showData();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    @Override
    public void doChose(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectMap) {
        configKey();
        showData();
        doReport();
    }

    /**
     * 由选中的规格算出 key、已选文字和图片，选全且有对应价格时得到价格、库存和 item_id
     */
    private void configKey() {
        // Walks specs in specList order. Each chosen item adds its item_id and adds its name to a
        // space-separated summary, and the last chosen item with a non-empty image replaces the
        // shown picture.
        List<String> ids = new ArrayList<>();
        StringBuilder pro = new StringBuilder();
        for (DetailGoodsBean.ResultBean.GoodsSpecListBean spec : specList) {
            DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean item = selectProMap.get(spec.getSpec_name());
            if (item != null) {
                ids.add(item.getItem_id());
                pro.append(pro.length() == 0 ? "" : " ").append(item.getItem());
                if (!SomeUtil.isStrNull(item.getSrc())) {
                    urlPro = item.getSrc();
                }
            }
        }
        // With nothing chosen, key, summary, price, stock and iskey keep their previous values.
        if (ids.isEmpty()) {
            return;
        }
        // 按数值从小到大，如 "3"、"12" 排成 "3_12"
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String l, String r) {
                // Shorter strings come first, then strings are compared by character, which orders
                // digit-only ids as numbers: "3" comes before "12", so the key is "3_12" whatever
                // order the specs are in.
                return l.length() != r.length() ? l.length() - r.length() : l.compareTo(r);
            }
        });
        key = TextUtils.join("_", ids);
        proString = pro.toString();
        // Reset before the lookup so a partial or unmatched selection leaves no stale match; price
        // and item_id are not reset and keep their last values.
        iskey = false;
        stock = -1;
        if (ids.size() == specList.size()) {
            for (DetailGoodsBean.ResultBean.SpecGoodsPriceBean bean : specGoodsPriceBeans) {
                if (key.equals(bean.getKey())) {
                    iskey = true;
                    price = bean.getPrice();
                    item_id = bean.getItem_id();
                    // A non-numeric store count counts as 0 stock.
                    stock = SomeUtil.isNumeric(bean.getStore_count()) ? Integer.parseInt(bean.getStore_count()) : 0;
                    // Clamps num into stock: num 8 with stock 5 becomes 5, and stock 0 still
                    // leaves 1, which doSure then turns away as out of stock.
                    num = Math.max(1, Math.min(num, stock));
                    break;
                }
            }
        }
    }

    private void showData() {
        GlideImageLoader.getInstance().displayImage(context, urlPro, ivGoods, true, 0, 0);
        // Mode 3 shows the price through the points format instead of the currency format.
        tvPrice.setText(String.format(context.getString(mode == 3 ? R.string.point_format : R.string.price_format), price));
        // Stock is blank until a combination is matched.
        tvStock.setText(stock == -1 ? "" : String.format(context.getString(R.string.views_goods_stock), String.valueOf(stock)));
        tvChose.setText(SomeUtil.isStrNull(proString) ? context.getString(R.string.product_chose)
                : String.format(context.getString(R.string.views_goods_chosen), proString));
        tvNum.setText(String.valueOf(num));
    }

    private void doReport() {
        if (doActionInterface != null) {
            // Reports every change of choice or quantity, matched or not, with no flag. When iskey
            // is false, the price and item_id passed may still be those of an earlier match.
            doActionInterface.doChoseItem(selectProMap, key, iskey, proString, num, price, item_id, urlPro);
        }
    }

    /**
     * 规格选全且有库存才回调并关闭，flag 1 加入购物车，2 购买
     */
    private void doSure(int flag) {
        // Checks run in order: an unmatched selection prompts the user to choose specs, stock of 0
        // or less shows out of stock, and only otherwise is the callback made and the popup
        // closed, which also undims the window.
        if (!iskey) {
            ToastUtil.showShortToast(context, context.getString(R.string.product_chose));
        } else if (stock <= 0) {
            ToastUtil.showShortToast(context, context.getString(R.string.views_goods_no_stock));
        } else {
            if (doActionInterface != null) {
                doActionInterface.doChoseItem(selectProMap, key, iskey, proString, num, price, item_id, urlPro, flag);
            }
            dismiss();
        }
    }

    public interface DoActionInterface {
        //选择规格或数量时的回调
        void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String key, boolean iskey,
                         String proString, int num, String price, String item_id, String urlPro);

        //点击加入购物车（flag 1）或购买（flag 2）时的回调
        void doChoseItem(Map<String, DetailGoodsBean.ResultBean.GoodsSpecListBean.SpecListBean> selectProMap, String key, boolean iskey,
                         String proString, int num, String price, String item_id, String urlPro, int flag);
    }
}
