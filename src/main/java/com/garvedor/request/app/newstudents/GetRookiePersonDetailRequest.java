package com.garvedor.request.app.newstudents;

import android.content.Context;

import com.garvedor.bean.app.RookieItem;
import com.google.gson.reflect.TypeToken;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * This student's entrance items and whether each is done; success is a List of RookieItem.
 */
public class GetRookiePersonDetailRequest extends BaseRequest {

    public GetRookiePersonDetailRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    @Override
    protected String getPath() {
        return "app/newstudents/getRookiePersonDetail";
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<List<RookieItem>>() {
        }.getType();
    }
}
