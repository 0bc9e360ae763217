/*
 * Splash screen that waits 800 ms and then opens MainActivity, closing itself so it is not kept
 * behind it. It also holds an update path: disPlayTwoDialog shows a dialog that either skips to
 * the main screen or exits the app, or else downloads a package into fileDir/fileName. During the
 * download, progress is written into the dialog's views. When the download ends, installApk hands
 * the file to the system installer and the app exits; on failure a message is shown and the app
 * also exits.
 */
package com.briterel.huadashop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.application.MyApplication;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseFileListener;

import java.io.File;

/**
 * 启动页
 */

public class WelcomeActivity extends BaseActivity {

    /**
     * fileDir and fileName together name the downloaded package: downloadFile writes to this
     * location and installApk reads the same one back, so the two must agree.
     */
    private String fileDir = "";
    private String fileName = "";
    private String version_url = "";
    /**
     * "1" makes the update forced: the left button gets the exit label and closes the app instead
     * of going on to MainActivity. Any other value lets the user skip the update.
     */
    private String isUpdate = "0";
    private String isOpen = "1";

    int isClick = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Alpha 0 leaves the status bar fully transparent over the splash image, and null means no
        // view is pushed down below it.
        StatusBarUtil.setTranslucentForImageView(WelcomeActivity.this, 0, null);
    }

    private void init() {
        toMain();
    }

    /**
     * 显示新版本内容
     */
    private void disPlayTwoDialog() {

        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        // Back presses and touches outside the dialog are both blocked, so the user must choose
        // one of its two buttons.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_update);

        final TextView tv_content = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);
        final RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        final LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);
        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);
        final TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        final TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv_content.setText(getResources().getString(R.string.find_new_version));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.download_new_app));
        // Only the label changes here; the matching behaviour for a forced update is in the click
        // listener below.
        if ("1".equals(isUpdate)) {
            md_tv2.setText(getResources().getString(R.string.download_exit));
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // A forced update exits the whole app. Otherwise the normal delayed jump to
                // MainActivity still happens.
                if ("1".equals(isUpdate)) {
                    MyApplication.getInstance().AppExit();
                } else {
                    toMain();
                }
            }
        });

        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons and the message are swapped for the progress layout before the
                // request starts, so the progress views are visible when the first update arrives.
                ll_btn.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                downloadFile(progress, tv_file_size, tv_file_pro);
            }
        });
    }

    private void downloadFile(final ProgressBar progressBar, final TextView tv_file_size, final TextView tv_file_pro) {

        // Both outcomes end by exiting the app. On success the installer is launched first; on
        // failure a toast is shown first.
        HttpActionImpl.getInstance().downloadFile(this, version_url, false, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                installApk();
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void onFailure(String strMsg) {
                displayMessage("更新失败，稍后再试");
                MyApplication.getInstance().AppExit();
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Integer division truncates at each step. For example, totalSize 5,242,880 gives
                // 5,242,880 / 1000 = 5242, then 5242 / 1024 = 5, so the text reads "5M". A
                // currentSize of 1,500,000 shows "1500kb".
                tv_file_size.setText("大小:" + totalSize / 1000 / 1024 + "M");
                tv_file_pro.setText("已下载:" + currentSize / 1000 + "kb");
                // The float is taken to be a 0–1 fraction: 0.42 becomes 42 on the progress bar.
                progressBar.setProgress((int) (progress * 100));
            }
        });
    }

    private void toMain() {
        // The Handler is created on the thread running onCreate, so the runnable runs there after
        // 800 ms. finish() removes the splash screen so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, 800);
    }

    private void installApk() {
        File apkfile = new File(fileDir, fileName);
        if (!apkfile.exists()) {
            return;
        }
        Uri uri = Uri.parse("file://" + apkfile.toString());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);

    }

    @Override
    protected void onResume() {

        super.onResume();

    }


}
