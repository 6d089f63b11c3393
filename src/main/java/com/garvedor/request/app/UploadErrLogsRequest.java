/*
 * Sends one error log to app/uploadErrLogs. The two setters put err_type and err_info as form
 * fields, and startRequest posts them. On success, whatever data the server returns is handed
 * back, parsed as a plain Object.
 */
package com.garvedor.request.app;

import android.content.Context;

import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * An error log of the sign: err_type "0" no device found, "3" a failed sign request.
 */
public class UploadErrLogsRequest extends BaseRequest {

    public UploadErrLogsRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setErr_type(String err_type) {
        put("err_type", err_type);
    }

    public void setErr_info(String err_info) {
        put("err_info", err_info);
    }

    @Override
    protected String getPath() {
        return "app/uploadErrLogs";
    }

    @Override
    protected Type getResultType() {
        return Object.class;
    }
}
