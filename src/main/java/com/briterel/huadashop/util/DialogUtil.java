/*
 * Shows and hides one shared loading spinner dialog kept in a static field, and builds separate
 * non-cancelable dialogs from any layout. showDialog builds and shows a spinner only when none is
 * held. dismissDialog dismisses it and clears the field. A later showDialog can display a new
 * spinner only after dismissDialog has run.
 */
package com.briterel.huadashop.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.briterel.huadashop.R;

/**
 * 加载数据时的菊花圈
 */
public class DialogUtil {

    /**
     * Set by showDialog and cleared only by dismissDialog; it holds the Context passed to the
     * first showDialog call.
     */
    private static Dialog loadingDialog;
    private static DialogUtil dialogUtil;

    public DialogUtil() {
    }

    public static synchronized  DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    public static void showDialog(final Context context) {
        // A repeated showDialog while a spinner is held does nothing, even if that spinner was
        // closed with the back key.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context,
                    R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setContentView(
                    R.layout.dialog_progressbar);
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//不加会有白边
            loadingDialog.show();
        }
    }

    /**
     * 隐藏进度条
     * @param context
     */
    public static void dismissDialog(final Context context) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showDialog build a fresh dialog with its own
            // Context; the context parameter here is not used.
            loadingDialog = null;
        }
    }

    /**
     * 自定义dialog
     * @param context
     * @param layoutResID
     * @return
     */
    public static Dialog createDesignDialog(final Context context, int layoutResID) {
        final Dialog dialog = new Dialog(context,
                R.style.loading_dialog);
        // Unlike the spinner, this dialog cannot be closed with the back key, and it is returned
        // unshown, so the caller must call show().
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        // The MATCH_PARENT params make the inflated view fill the dialog window in both
        // directions.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        return dialog;
    }

}
