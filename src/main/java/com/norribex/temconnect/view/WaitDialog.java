/*
 * Static helpers that build dialogs: a full-width loading dialog with an optional message, a
 * horizontal download progress dialog, and a log-file reading progress dialog. None of them is
 * shown here, so callers call show() themselves and later close the dialog with closeDialog or
 * dismiss.
 */
package com.norribex.temconnect.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.temconnect.R;

public class WaitDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_loading_view);// 加载布局

        TextView tipTextView = v.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);
        // A null or empty message hides the text view, so the dialog shows only the loading
        // layout.
        if (TextUtils.isEmpty(msg)) {
            tipTextView.setVisibility(View.GONE);
        }

        Dialog loadingDialog = new Dialog(context, R.style.WaitDialogStyle);
        // The back key can cancel the dialog, but touching outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen width, wraps its height and is centred.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        return loadingDialog;

    }

    /**
     * Does nothing for a null dialog or one that is not showing.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static ProgressDialog createDonwLoadDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // ProgressDialog fills the two numbers with the current progress and the max, so callers
        // set both in kilobytes; progress 512 with max 2048 shows 512 KB/2048 KB.
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle(context.getString(R.string.tips));
        dialog.setMessage(context.getString(R.string.downLoading));
        dialog.setIndeterminate(false);
        // The user cannot dismiss it, so the caller must close it when the download ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.incrementProgressBy(0);
        return dialog;
    }

    public static ProgressDialog createLogFileWaitDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(context.getString(R.string.readingLogFile));
        // Starts with an empty message, so only the title describes the wait.
        dialog.setMessage("");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.incrementProgressBy(0);
        return dialog;
    }
}
