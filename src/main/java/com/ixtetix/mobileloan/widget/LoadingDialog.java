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
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The screen that showed it is gone, and its window with it.
            }
        }
        dialog = null;
    }
}
