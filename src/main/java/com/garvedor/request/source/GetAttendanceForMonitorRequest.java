/*
 * Fetches attendance records from source/getAttendanceForMonitor. The status and, when set,
 * startEndDate go as form fields, and the reply's data is parsed into a List of AttendInfo.
 */
package com.garvedor.request.source;

import android.content.Context;

import com.garvedor.bean.source.AttendInfo;
import com.google.gson.reflect.TypeToken;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The attendance records of one status, optionally within startEndDate; success is a
 * List of AttendInfo.
 */
public class GetAttendanceForMonitorRequest extends BaseRequest {

    public GetAttendanceForMonitorRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setStatus(String status) {
        put("status", status);
    }

    /**
     * If this is never called, no startEndDate field is sent at all.
     */
    public void setStartEndDate(String startEndDate) {
        put("startEndDate", startEndDate);
    }

    @Override
    protected String getPath() {
        return "source/getAttendanceForMonitor";
    }

    @Override
    protected Type getResultType() {
        // The TypeToken keeps the element type, so Gson builds AttendInfo items.
        return new TypeToken<List<AttendInfo>>() {
        }.getType();
    }
}
