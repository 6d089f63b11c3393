/*
 * Closes the progress dialog that UIUtil shows, through one static call.
 */
package com.garvedor.oss;

import com.yjlc.view.UIUtil;

public class ViewUtils {

    public static void hideLoading() {
        UIUtil.dismissProgressDialog();
    }
}
