/*
 * Keeps at most one loading ProgressDialog in a static field. Showing a new one first dismisses
 * and drops the current one, and dismissing does nothing when none is held.
 */
package com.yjlc.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.garvedor.chuzhou.R;

/**
 * The one loading dialog of the app: a new one replaces the one showing.
 */
public class UIUtil {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was no longer showing, so the next call
            // starts fresh.
            progressDialog = null;
        }
    }
}
