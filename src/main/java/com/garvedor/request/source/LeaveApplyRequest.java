package com.garvedor.request.source;

import android.content.Context;

import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * A student's leave application; the start and end are "yyyy-MM-dd HH:mm", the leave type 1 for
 * 事假 and 0 for 病假, the enclosure the certificate photo's URL.
 */
public class LeaveApplyRequest extends BaseRequest {

    public LeaveApplyRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setStart(String start) {
        put("start", start);
    }

    public void setEnd(String end) {
        put("end", end);
    }

    public void setLeaveType(int leaveType) {
        put("leaveType", leaveType);
    }

    public void setReason(String reason) {
        put("reason", reason);
    }

    public void setEnclosure(String enclosure) {
        put("enclosure", enclosure);
    }

    @Override
    protected String getPath() {
        return "source/leaveApply";
    }

    @Override
    protected Type getResultType() {
        return Object.class;
    }
}
