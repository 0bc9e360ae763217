/*
 * Screen for reviewing one purchased item: it shows the item's image and collects a star rating,
 * text, an anonymity choice and pictures, then posts them as a comment. The rec, order and goods
 * identifiers and the image URL come from intent extras or the saved-state bundle, and the
 * identifiers are sent back unchanged. Each picture is picked singly, compressed and uploaded at
 * once. The URL the server returns is appended to list, which the grid adapter shows and
 * postContent joins into the img parameter. Submitting is triggered from the title bar's right
 * button, and a success or a login prompt closes the screen.
 */
package com.briterel.huadashop.activity.bugzhu.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.adapter.ImagePhotosAdapter;
import com.briterel.huadashop.constant.AppConfig;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 评价
 */
public class AssessActivity extends BaseActivity implements ImagePhotosAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.rb_assess)
    RatingBar rbAssess;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_anonymous)
    ImageView ivAnonymous;
    @BindView(R.id.ll_anonymous)
    LinearLayout llAnonymous;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    private String rec_id = "";
    private String order_id = "";
    private String goods_id = "";
    private String goods_url = "";
    private int picNum = 0;
    private String content = "";
    /**
     * 1 means anonymous and matches the checked icon; the row click flips it between 1 and 0, and
     * the value is sent as the is_anonymous parameter.
     */
    private int is_anonymous = 1;
    private String picPath = "";
    /**
     * Used both as the grid's column count and as the adapter's limit argument.
     */
    private int maxImgCount = 4;
    ArrayList<ImageItem> pics = null;
    private String[] picStrings;
    private ImagePhotosAdapter photoAdapter;
    private ArrayList<String> list;
    /**
     * Recreated on every tap of an existing picture, so each preview opens in a new popup.
     */
    private ImagePopupWindow imagePopupWindow;//图片浏览

    /**
     * The adapter reports this position for the add tile, which onItemClick maps to opening the
     * picker instead of a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assess;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        //提交评论
        if (SomeUtil.isStrNull(editContent.getText().toString())) {
            // The raw editor text is checked here, while postContent sends the trimmed copy kept
            // in content. The error text is wrapped in a white font tag so it is drawn in white.
            editContent.setError(Html.fromHtml("<font color='white'>" + getString(R.string.assess_hint) + "</font>"));
        } else {
            postContent();
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();

        mTvTitle.setText(getString(R.string.assess_title));
        mTvRight.setText("提交");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored bundle takes priority over the intent, so the identifiers written in
        // onSaveInstanceState survive recreation.
        if (savedInstanceState != null) {
            rec_id = savedInstanceState.getString("rec_id");
            order_id = savedInstanceState.getString("order_id");
            goods_id = savedInstanceState.getString("goods_id");
            goods_url = savedInstanceState.getString("goods_url");
        } else {
            getIntentData();
        }
        // mInit needs goods_url already filled in, so it must run after the identifiers are
        // loaded.
        mInit();
        mListener();
    }

    private void getIntentData() {
        rec_id = getIntent().getStringExtra("rec_id");
        order_id = getIntent().getStringExtra("order_id");
        goods_id = getIntent().getStringExtra("goods_id");
        goods_url = getIntent().getStringExtra("goods_url");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("rec_id", rec_id);
        outState.putString("order_id", order_id);
        outState.putString("goods_id", goods_id);
        outState.putString("goods_url", goods_url);
        // Stores only the four identifiers under the same keys that onCreate reads back.
        super.onSaveInstanceState(outState);
    }

    private void mInit() {
        // Single mode makes the picker return one item, which is why onActivityResult reads only
        // index 0.
        ImagePicker.getInstance().setMultiMode(false);
        GlideImageLoader.getInstance().displayImage(this, goods_url, ivGood, true, 0, 0);

        // Every picture tile is a square one fifth of the screen width; on a 1080 px wide phone
        // that is 216 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppInfoHelper.getPhoneWidth(this) / 5, AppInfoHelper.getPhoneWidth(this) / 5);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(maxImgCount, StaggeredGridLayoutManager.VERTICAL));
        list = new ArrayList<>();
        // The adapter holds this same list instance, so uploads and deletions that change list
        // appear after a notify call.
        photoAdapter = new ImagePhotosAdapter(this, list, maxImgCount, params);
        photoAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(photoAdapter);
    }

    private void mListener() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept trimmed on every edit, so postContent never has to read the view.
                content = s.toString().trim();
            }
        });

        llAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_anonymous == 1) {
                    is_anonymous = 0;
                    ivAnonymous.setImageResource(R.drawable.icon_checkno);
                } else {
                    is_anonymous = 1;
                    ivAnonymous.setImageResource(R.drawable.icon_checked);
                }
            }
        });
    }

    private void postContent() {
        Map<String, String> params = new HashMap<>();
        params.put("rec_id", rec_id);
        params.put("order_id", order_id);
        params.put("goods_id", goods_id);
        // RatingBar returns a float, so four stars is sent as "4.0".
        params.put("goods_score", String.valueOf(rbAssess.getRating()));
        params.put("content", content);
        // list holds server URLs from uploadFile, not local paths, so only pictures whose upload
        // succeeded are included.
        params.put("img", SomeUtil.setPicListToString(list));
        params.put("is_anonymous", String.valueOf(is_anonymous));
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.ADD_COMMENT, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                // Sets the flag before the screen closes.
                AppConfig.setIsMine(true);
                displayMessage("评价成功");
                AssessActivity.this.finish();
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AssessActivity.this, LoginActivity.class));
                AssessActivity.this.finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the picker's items code are handled; other results do nothing
        // here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == AssessActivity.REQUEST_CODE_SELECT) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                picPath = pics.get(0).path;
                // The upload starts as soon as a picture is chosen, not when the comment is
                // submitted.
                uploadFile();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);

                break;
            default:
                //浏览图片
                imagePopupWindow = new ImagePopupWindow(this, getWindow(), list.get(position));
                imagePopupWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);

                break;
        }
    }

    @Override
    public void onDeleteClick(View view, final int position) {
        // The bounds check ignores a delete for a position that no longer exists in list.
        if (list != null && list.size() > position) {
            list.remove(position);
            // notifyItemRemoved only shifts the removed row. The full refresh 250 ms later rebinds
            // the remaining tiles so their stored positions match the shortened list.
            photoAdapter.notifyItemRemoved(position);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    photoAdapter.notifyDataSetChanged();
                }
            }, 250);
        }
    }

    private void uploadFile() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", "0");
        params.put("urlType", "0");
        // The picked file is compressed first, and the compressed copy is sent as the multipart
        // field named file.
        File file = CompressHelper.getDefault(this).compressToFile(new File(picPath));
        HttpActionImpl.getInstance().postFile(this, URLAPI.UPLOADIMG, params, "file", file, new ResponseProgressListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                FileInfoBean infoBean = JsonUtil.getInstance().jsonObj(result, FileInfoBean.class);
                // The URL is added only when the parsed response has a result, so a reply without
                // one adds nothing but still closes the progress dialog.
                if (infoBean.getResult() != null) {
                    list.add(infoBean.getResult().getUrl());
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(AssessActivity.this, LoginActivity.class));
                AssessActivity.this.finish();
            }
        });
    }
}
