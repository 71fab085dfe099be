package com.ixtetix.mobileloan.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: showing a new one closes the previous one.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
