/*
 * Shows the signed-in user's profile from the cached LoginHelper user info and lets the user
 * change the head picture. mInit rereads the cache on every onResume, so edits saved by the
 * nickname and sex screens appear when the user comes back. Tapping the head row opens a dialog
 * that starts the image picker. The picked file is compressed and uploaded. The URL returned by
 * the server is then posted as head_pic, written into the cache, and shown. A login-required
 * response from either request opens LoginActivity and closes this screen.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.constant.AppConfig;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.imageloader.GlideImageLoader;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseProgressListener;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.FileInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */

public class MineInfoActivity extends BaseActivity {
    /**
     * ButterKnife-bound views. They must be bound before mInit or mListener run, because both use
     * them without null checks.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_id)
    TextView tvId;

    /**
     * Copy of the cached sex value: 2 is shown as 女, while 1 and any other value are shown as 男.
     */
    private int sex = 0;
    /**
     * Path of the first picked image. onActivityResult sets it and uploadFile reads it.
     */
    private String picPath = "";
    /**
     * Passed to ImageGridActivity and checked again in onActivityResult, so only this screen's
     * picker result starts an upload.
     */
    public static final int REQUEST_CODE_HEAD = 100;
    ArrayList<ImageItem> pics = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.person_title));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the listeners are set here. Filling the views is left to onResume so that it
        // repeats on every return to this screen.
        mListener();
    }

    private void mInit() {
        // Single selection, so the picker returns one item and onActivityResult only has to read
        // index 0.
        ImagePicker.getInstance().setMultiMode(false);
        // When isStrNull reports getOauth as null or empty, the head_pic URL is loaded. Otherwise
        // the oauth value is loaded as the image source.
        GlideImageLoader.getInstance().displayImage(this,
                SomeUtil.isStrNull(LoginHelper.getUserInfo().getOauth()) ? LoginHelper.getUserInfo().getHead_pic() : LoginHelper.getUserInfo().getOauth(),
                ivHead, false, 1, 1);
        // The numeric user id gets a "u-" prefix, so 42 shows as "u-42".
        tvId.setText("u-" + String.valueOf(LoginHelper.getUserInfo().getUser_id()));
        tvNick.setText(LoginHelper.getUserInfo().getNickname());
        sex = LoginHelper.getUserInfo().getSex();
        if (sex == 1) {
            tvSex.setText("男");
        } else if (sex == 2) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
    }

    private void mListener() {
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo dialog opens only when a token is present. Without one, the tap does
                // nothing.
                if (!SomeUtil.isStrNull(LoginHelper.getToken()))
                    disPlayDialog();
            }
        });
        llNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit happens on another screen. The new nickname shows here through onResume
                // calling mInit.
                startActivity(new Intent(MineInfoActivity.this, MineUpdateActivity.class));
            }
        });
        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineInfoActivity.this, MineSexUpdateActivity.class));
            }
        });
    }

    /**
     * Three-choice dialog: md_tv1 opens the picker, md_tv2 opens it with the camera flag, and
     * md_tv3 only closes the dialog.
     */
    private void disPlayDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // The layout is set on the dialog window after show(), and the three choice views are then
        // looked up on that same window.
        myDialog.getWindow().setContentView(R.layout.mydialog_photo);
        TextView md_tv1 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        md_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(MineInfoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_HEAD);
            }
        });
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(MineInfoActivity.this, ImageGridActivity.class);
                // Same picker and request code as md_tv1. The only difference is the "TAKE" extra,
                // which tells the picker to start with the camera.
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, REQUEST_CODE_HEAD);
            }
        });
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's RESULT_CODE_ITEMS result is handled. A cancelled pick returns another
        // code and is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_HEAD) {
                pics = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first item's path is used, which fits the single-selection mode set in
                // mInit.
                picPath = pics.get(0).path;
                uploadFile();
            }
        }
    }

    /**
     * First of two requests. The compressed image is posted as the multipart field "file" with the
     * token and type/urlType "0". If the parsed FileInfoBean has a result, its URL is passed to
     * postHead. If the result is null, the progress dialog just closes.
     */
    private void uploadFile() {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", "0");
        params.put("urlType", "0");
        // The file is compressed with CompressHelper's default settings before upload, so the
        // server receives the compressed file and not the original at picPath.
        File file = CompressHelper.getDefault(this).compressToFile(new File(picPath));
        HttpActionImpl.getInstance().postFile(this, URLAPI.UPLOADIMG, params, "file", file,
                new ResponseProgressListener() {
                    @Override
                    public void onSuccess(String result) {
                        dialogDismiss();
                        FileInfoBean bean = JsonUtil.getInstance().jsonObj(result, FileInfoBean.class);
                        if (bean.getResult() != null) {
                            final String head_pic = bean.getResult().getUrl();
                            Log.i("caccca", "onSuccess: " + head_pic);
                            postHead(head_pic);
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }

                    @Override
                    public void onLogin(String result) {
                        startActivity(new Intent(MineInfoActivity.this, LoginActivity.class));
                        finish();
                    }

                    // Upload progress is not shown.
                    @Override
                    public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Second request: sends the uploaded URL as head_pic to PERSONAL_SET. On success it updates
     * the cached user info, sets AppConfig's mine flag, and loads the new image at once instead of
     * waiting for the next onResume.
     */
    private void postHead(final String head_pic) {
        dialogShow();
        Map<String, String> params = new HashMap<>();
        params.put("head_pic", head_pic);
        params.put("token", LoginHelper.getToken());
        HttpActionImpl.getInstance().post_ActionLogin(this, URLAPI.PERSONAL_SET, params, false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                LoginHelper.getUserInfo().setHead_pic(head_pic);
                AppConfig.setIsMine(true);
                GlideImageLoader.getInstance().displayImage(MineInfoActivity.this, head_pic, ivHead, true, 1, 1);
            }

            @Override
            public void onLogin(String result) {
                startActivity(new Intent(MineInfoActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every field from the cache, picking up changes made on the edit screens.
        mInit();
    }
}
