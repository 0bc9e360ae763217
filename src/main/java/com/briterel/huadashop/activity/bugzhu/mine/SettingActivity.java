/*
 * Runs the settings screen: login-gated rows for account safety, linked accounts and addresses, an
 * about page, an image cache cleaner, an update check and a login/logout row. The login state
 * arrives as the isLogin extra, or from saved state, in isShow. mInit runs on every resume and
 * after cache clearing, uses isShow to pick row labels and refreshes the shown Glide cache size.
 * An update goes through checkUpdate, a dialog, downloadFile into fileDir/fileName, then
 * installApk, and the server's is_open, is_update and version_url values are held in fields
 * between these steps.
 */
package com.briterel.huadashop.activity.bugzhu.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.activity.acc.LoginActivity;
import com.briterel.huadashop.activity.bugzhu.address.AddressActivity;
import com.briterel.huadashop.activity.bugzhu.safe.SafeSettingActivity;
import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhelper.AppInfoHelper;
import com.briterel.huadashop.myhelper.LoginHelper;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseFileListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.util.GlideCacheUtil;
import com.briterel.huadashop.util.JsonUtil;
import com.briterel.huadashop.util.SomeUtil;
import com.briterel.huadashop.vo.UpdateBean;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_safe)
    LinearLayout llSafe;// 帐号安全
    @BindView(R.id.ll_about)
    LinearLayout llAbout;// 关于
    @BindView(R.id.ll_clear)
    LinearLayout llClear;// 清除缓存
    @BindView(R.id.tv_cache)
    TextView tvCache;// 容量
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_relate)
    LinearLayout llRelate;
    @BindView(R.id.ll_out)
    LinearLayout llOut;


    /**
     * Login flag from the caller; it only switches row labels in mInit, while the gated rows check
     * the token directly.
     */
    private boolean isShow = false;
    private String fileDir = "";
    private String fileName = "";
    private String version_url = "";
    /**
     * Update flags from the last server reply: "1" in isOpen is what shows the update dialog, and
     * "1" in isUpdate makes both cancel and a failed download exit the app.
     */
    private String isUpdate = "0";
    private String isOpen = "1";
    private String cache = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.person_setting_title));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity keeps the login flag it
        // started with.
        if (savedInstanceState != null) {
            isShow = savedInstanceState.getBoolean("isLogin", false);
        } else {
            mIntent();
        }
        fileDir = AppInfoHelper.getDiskCacheDir(this);
        // The name is fixed once per activity instance, so every download from this screen targets
        // the same file, and installApk rebuilds the same path from these two fields.
        fileName = "huadashop" + AppInfoHelper.getTimestamp() + ".apk";

        mListener();
    }

    // 系统意外销毁 Activity 时保存状态，在 onCreate 中恢复
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isLogin", isShow);
        super.onSaveInstanceState(outState);
    }

    private void mIntent() {
        isShow = getIntent().getBooleanExtra("isLogin", false);
    }

    /**
     * Runs from onResume and the cache handler rather than onCreate, so labels and the cache size
     * are refreshed each time the screen returns to the front.
     */
    private void mInit() {
        if (isShow) {
            tvVersion.setText(R.string.version);
            tvOut.setText(R.string.login_btn_out);
        } else {
            tvOut.setText(R.string.toast_person_unlogin);
        }
        // 获取Glide缓存大小
        cache = GlideCacheUtil.getInstance().getCacheSize(this);
        // An empty size from GlideCacheUtil is shown as 0M.
        tvCache.setText(SomeUtil.isStrNull(cache) ? "0M" : cache);
    }

    private void mListener() {
        llSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token this row opens LoginActivity instead; the relate and address
                // rows use the same check, while the about row is open to everyone.
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this, SafeSettingActivity.class));
                }
            }
        });
        llRelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this, MineLinksActivity.class));
                }
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SomeUtil.isStrNull(LoginHelper.getToken())) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this, AddressActivity.class));
                }
            }
        });

        llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayMessage("正在清理中...");
                // The clearing is not awaited: after a fixed 1800 ms delay, myRunnable messages
                // myHandler, which reports completion and calls mInit to read the cache size
                // again.
                GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
                // Each tap replaces the static handler with one bound to this activity; the static
                // runnable reads the field when it runs, so it uses the latest handler.
                myHandler = new MyHandler(SettingActivity.this);
                myHandler.postDelayed(myRunnable, 1800);
            }
        });
        llVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate();
            }
        });
        llOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LoginActivity and closes settings whichever label mInit gave tvOut.
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    private void checkUpdate() {
        String url = URLAPI.UPDATE + "114";
        HttpActionImpl.getInstance().get_Action(SettingActivity.this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                JsonUtil.getInstance();
                UpdateBean updateBean = JsonUtil.jsonObj(result, UpdateBean.class);
                // A reply that does not parse, lacks a result or has is_open other than "1" is
                // reported as already up to date, and a request failure gets the same message.
                if (updateBean == null) {
                    displayMessage("已经是最新版本");
                    return;
                }
                if (updateBean.getResult() == null) {
                    displayMessage("已经是最新版本");
                    return;
                }
                version_url = updateBean.getResult().getVersion_url();
                isOpen = updateBean.getResult().getIs_open();
                isUpdate = updateBean.getResult().getIs_update();
                if ("1".equals(isOpen)) {
                    // 更新弹框
                    disPlayTwoDialog();
                } else {
                    displayMessage("已经是最新版本");
                }
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("已经是最新版本");
            }
        });
    }

    // 双button弹出框
    private void disPlayTwoDialog() {
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        // Back presses and outside touches are disabled, so the dialog closes only through its
        // buttons or the download outcome.
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_update);
        TextView tv_content = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
        RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);
        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);
        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv_content.setText(getResources().getString(R.string.find_new_version));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.download_new_app));

        // With is_update "1" the left button is relabelled and, when pressed, exits the whole app
        // instead of only dismissing.
        if ("1".equals(isUpdate)) {
            md_tv2.setText(getResources().getString(R.string.download_exit));
        }
        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                }
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the button row and message for the progress layout before the download
                // starts, so the progress callbacks update visible views.
                ll_btn.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                // 下载apk
                downloadFile(myDialog, progress, tv_file_size, tv_file_pro);
            }
        });
    }

    private void downloadFile(final Dialog myDialog, final ProgressBar progressBar, final TextView tv_file_size, final TextView tv_file_pro) {
        HttpActionImpl.getInstance().downloadFile(SettingActivity.this, version_url, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                // Installation looks the file up again from fileDir and fileName, the same
                // location handed to downloadFile.
                installApk();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("更新失败，稍后再试");
                // With is_update "1" a failed download exits the app; otherwise only the dialog
                // closes and the settings screen stays usable.
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                } else {
                    myDialog.dismiss();
                }
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Integer division truncates: 5,242,880 total bytes gives 5242 after /1000 and 5
                // after /1024, shown as 5M, while the current size is only divided by 1000, so
                // 300,000 bytes reads 300kb; progress is multiplied by 100 for the bar, so 0.42
                // becomes 42.
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + currentSize / 1000 + "kb");
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    private void installApk() {
        File file = new File(fileDir, fileName);
        // If the file is missing, nothing happens and no message is shown.
        if (file.exists()) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Older versions take the plain file URI, and NEW_TASK is added only on this
                // branch.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
    }

    /**
     * Static, so it holds no reference to the activity and reaches it only through myHandler's
     * weak reference.
     */
    private static final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    private static MyHandler myHandler;

    private static class MyHandler extends Handler {
        /**
         * Weak reference so a pending clear message does not keep a finished activity alive; once
         * the activity is collected, handleMessage does nothing.
         */
        private final WeakReference<SettingActivity> mActivty;

        public MyHandler(SettingActivity activity) {
            mActivty = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.displayMessage("清理完毕");
                activity.mInit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInit();
    }
}
