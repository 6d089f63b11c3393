/*
 * Asks user/getServerTime for the server's clock without sending any form fields. Gson parses the
 * reply's data as a Long, so the success object is a Long.
 */
package com.garvedor.request.user;

import android.content.Context;

import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * The server's current time; success is a Long, epoch milliseconds.
 */
public class GetServerTimeRequest extends BaseRequest {

    public GetServerTimeRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    @Override
    protected String getPath() {
        return "user/getServerTime";
    }

    @Override
    protected Type getResultType() {
        return Long.class;
    }
}
