/*
 * Fetches the teacher's courses of a day: getSignSourceRecord shows the loading dialog if asked,
 * sends the request with the logged-in user's code and the date, and on either answer closes the
 * dialog before calling the listener with the result.
 */
package com.garvedor.mgr;

import android.app.Activity;

import com.garvedor.bean.source.SourceRealSign;
import com.garvedor.request.source.GetSignSourceRecordRequest;
import com.yjlc.net.RequestListener;
import com.yjlc.view.UIUtil;

import java.util.ArrayList;

/**
 * The logged-in teacher's requests.
 */
public class UserOperateMgr {

    /**
     * The teacher's courses of the day date ("yyyy-MM-dd"), with the loading dialog when
     * showDialog is set.
     */
    public static void getSignSourceRecord(Activity activity, final boolean showDialog, String date, final SignSourceListener listener) {
        if (showDialog) {
            UIUtil.showProgressDialog(activity);
        }
        GetSignSourceRecordRequest request = new GetSignSourceRecordRequest(activity, new RequestListener() {
            @Override
            public void successBack(Object object) {
                if (showDialog) {
                    UIUtil.dismissProgressDialog();
                }
                // On success info is empty; on failure the list is null and info holds the error
                // text, so a listener checks issuccess before reading the list.
                listener.backInfo(true, (ArrayList<SourceRealSign>) object, "");
            }

            @Override
            public void failBack(Object object) {
                if (showDialog) {
                    UIUtil.dismissProgressDialog();
                }
                listener.backInfo(false, null, String.valueOf(object));
            }
        });
        // Needs DataMgr's login user to be set first; with none, getLoginUser returns null and
        // this line throws.
        request.setUserCode(DataMgr.getInstance().getLoginUser().getUserCode());
        request.setDate(date);
        request.startRequest();
    }

    public interface SignSourceListener {

        void backInfo(boolean issuccess, ArrayList<SourceRealSign> signSource, String info);
    }
}
