/*
 * Shows one goods line of an order, collects a written reason and photos, and submits an
 * after-sale return request. onCreate fills the product summary from Intent extras and sets up a
 * four-column photo grid backed by imgList. Each picked photo is compressed and uploaded straight
 * away, and the URL the server returns is appended to imgList, so the list holds uploaded URLs
 * rather than local paths. The text watcher keeps content current, and the apply button posts only
 * when content is non-empty. A successful post opens the detail screen with the new record id and
 * closes this screen, while a login response sends the user to the login screen instead.
 */
package com.briterel.huadashop.activity.bugzhu.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.ImagePhotosAdapter;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseProgressListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.view.ImagePopupWindow;
import com.briterel.huadashop.vo.FileInfoBean;
import com.briterel.huadashop.vo.FilesPathBean;
import com.briterel.huadashop.vo.PostSaleServiceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 售后服务
 */
public class AfterSaleServiceActivity extends BaseActivity implements ImagePhotosAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_spec_key_name)
    TextView tvSpecKeyName;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.edit_reason)
    EditText editReason;
    @BindView(R.id.btn_apply)
    Button btnApply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_service;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.after_sale_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInit();
        mListener();
    }


    /**
     * Filled from Intent extras in mInit. A missing extra leaves the field null, because
     * getStringExtra returns null and replaces the "" default.
     */
    private String store_id = "";
    private String order_id = "";
    private String goods_id = "";
    private String goods_url = "";
    private String goods_desc = "";
    private String goods_price = "";
    private String goods_spec = "";
    private String goods_num = "";
    private String refund = "0";
    private String status;
    private String return_goods_id;
    private String return_goods_price;
    /**
     * Trimmed reason text, kept in sync by the TextWatcher in mListener. The apply button checks
     * this field, not the EditText itself.
     */
    private String content = "";
    /**
     * Request type sent to the server as "type". It is set only here, so mInit shows the "退货"
     * label and applyData posts "1".
     */
    private String type = "1";

    private void mInit() {

        store_id = getIntent().getStringExtra("store_id");
        order_id = getIntent().getStringExtra("order_id");
        goods_id = getIntent().getStringExtra("goods_id");
        goods_url = getIntent().getStringExtra("goods_url");
        goods_desc = getIntent().getStringExtra("goods_desc");
        goods_num = getIntent().getStringExtra("goods_num");
        goods_price = getIntent().getStringExtra("goods_price");
        goods_spec = getIntent().getStringExtra("goods_spec");
        status = getIntent().getStringExtra("status");
        return_goods_id = getIntent().getStringExtra("return_goods_id");
        return_goods_price = getIntent().getStringExtra("return_goods_price");

        // Picks the type label from the type field: "1" shows "退货", and any other value shows the
        // string resource.
        if ("1".equals(type)) {
            tvType.setText("退货");
        } else {
            tvType.setText(getString(R.string.after_sale_type_1));
        }

        GlideImageLoader.getInstance().displayImage(this, goods_url, iv, true, 0, 0);
        tvDesc.setText(new SpannableString(goods_desc));

        tvGoodPrice.setText(String.format(getString(R.string.price_format), goods_price));
        tvSpecKeyName.setText(goods_spec);
        tvGoodNum.setText(String.format(getString(R.string.num_format), goods_num));

        // Single-select mode makes the picker return one image per pick, so onActivityResult only
        // reads the first item.
        ImagePicker.getInstance().setMultiMode(false);
        // Each grid cell is a square one fifth of the screen width. For a 1080-pixel-wide screen,
        // that is 216 by 216 pixels.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        imgList = new ArrayList<>();
        // The adapter shares the same imgList instance. Adding to or removing from imgList
        // followed by a notify call is what updates the grid. maxImgCount caps the number of
        // photos at 4.
        photoAdapter = new ImagePhotosAdapter(AfterSaleServiceActivity.this, imgList, maxImgCount, layoutParams1);
        photoAdapter.setOnItemClickListener(AfterSaleServiceActivity.this);
        recyclerView.setAdapter(photoAdapter);

    }

    private void mListener() {

        editReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Trimming means a reason made only of spaces still counts as empty when the
                // button is pressed.
                content = editable.toString().trim();

            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SomeUtil.isStrNull(content)) {
                    // Shows the hint as an inline error on the field instead of sending the
                    // request. The text is wrapped in white HTML font markup so it displays in
                    // white.
                    editReason.setError(Html.fromHtml("<font color='white'>" + getString(R.string.after_sale_reason_hint) + "</font>"));
                } else {
                    applyData();
                }

            }
        });

    }


    /**
     * Posts the return request. dialogShow here is paired with dialogDismiss in both onSuccess and
     * onFailure.
     */
    private void applyData() {
        dialogShow();

        Map<String, String> paras = new HashMap<>();
        paras.put("token", LoginHelper.getToken());
        paras.put("store_id", store_id);
        paras.put("order_id", order_id);
        paras.put("goods_id", goods_id);
        paras.put("type", type);
        paras.put("describe", content);//退货说明
        // imgList holds the URLs returned by uploadFile, converted to one string for the "imgs"
        // field. With no photos, the list is empty.
        paras.put("imgs", SomeUtil.setPicListToString(imgList));
        HttpActionImpl.getInstance().post_ActionLogin(AfterSaleServiceActivity.this, URLAPI.RETURN_PSOT_GOODS,
                paras, false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        PostSaleServiceBean bean = JsonUtil.getInstance().jsonObj(result, PostSaleServiceBean.class);
                        // A null result means the server rejected the request, so its msg is shown
                        // and the user stays on this screen to retry.
                        if (bean.getResult() == null) {
                            displayMessage(bean.getMsg());
                        } else {
                            Intent intent = new Intent(AfterSaleServiceActivity.this, AfterSaleServiceDetailActivity.class);
                            // Passes the id of the newly created record so the detail screen can
                            // load it. finish then removes this form from the back stack.
                            intent.putExtra("return_goods_id", bean.getResult().getId());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);

                    }

                    @Override
                    public void onLogin(String status) {
                        startActivity(new Intent(AfterSaleServiceActivity.this, LoginActivity.class));
                        finish();
                    }
                });
    }


    //region ==================================================图片添加==============================================
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    private ImagePhotosAdapter photoAdapter;
    private ImagePopupWindow imagePopupWindow;
    private ArrayList<String> imgList;

    private FilesPathBean pathBean;
    private String picStrings = "";
    private String picPath = "";
    private int maxImgCount = 4;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int IMAGE_ITEM_ADD = -1;

    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports the add cell as position IMAGE_ITEM_ADD (-1). Any other position is
        // treated as an index into imgList.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择
                Intent intent = new Intent(AfterSaleServiceActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;

            default:
                //打开预览
                imagePopupWindow = new ImagePopupWindow(AfterSaleServiceActivity.this, getWindow(), imgList.get(position));
                imagePopupWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // The bounds check ignores stale positions. For example, a double tap after the last item
        // has already been removed.
        if (imgList != null && imgList.size() > position) {
            imgList.remove(position);
            // notifyItemRemoved plays the removal animation, but the other cells keep their old
            // positions. The notifyDataSetChanged posted 250 ms later rebinds every cell, so
            // delete and preview positions match imgList again.
            photoAdapter.notifyItemRemoved(position);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //删除后通知所有数据改变并刷新图片路径
                    photoAdapter.notifyDataSetChanged();
                }
            }, 250);

        }

    }


    /**
     * 上传文件-单图上传
     */
    private void uploadFile() {
        // Uploads the single file at picPath. picPath must be set before this call, which
        // onActivityResult does.
        dialogShow();

        Map<String, String> paras = new HashMap<>();
        paras.put("token", LoginHelper.getToken());
        paras.put("urlType", "0");
        paras.put("type", "0");
        // The image is compressed before upload and sent as the multipart field "file" together
        // with the form parameters.
        File imgFile = CompressHelper.getDefault(this).compressToFile(new File(picPath));

        HttpActionImpl.getInstance().postFile(AfterSaleServiceActivity.this, URLAPI.UPLOADIMG,
                paras, "file", imgFile, new ResponseProgressListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        FileInfoBean bean = JsonUtil.getInstance().jsonObj(result, FileInfoBean.class);
                        // The URL is added only when the server returns a result. Otherwise the
                        // upload is dropped silently, with no message shown.
                        if (bean.getResult() != null) {
                            imgList.add(bean.getResult().getUrl());
                            photoAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }

                    @Override
                    public void onLogin(String status) {
                        startActivity(new Intent(AfterSaleServiceActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void inProgress(long progress, long total, float fraction, long speed) {

                    }
                });

    }


    /**
     * Holds the items from the most recent picker result.
     */
    ArrayList<ImageItem> pics = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and this screen's request code must match before the data
        // is read.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {

                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                // Only the first selected image is used, matching the single-select mode set in
                // mInit, and its upload starts straight away.
                picPath = pics.get(0).path;
                uploadFile();

            }

        }
    }

//endregion

}
