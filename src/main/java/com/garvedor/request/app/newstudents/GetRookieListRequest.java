/*
 * Asks app/newstudents/getRookieList for the items of one entrance step. Call setPk_new_join_type
 * before startRequest so that the step is sent; success hands back a List of RookieItem.
 */
package com.garvedor.request.app.newstudents;

import android.content.Context;

import com.garvedor.bean.app.RookieItem;
import com.google.gson.reflect.TypeToken;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The items of one step of the entrance (pk_new_join_type); success is a List of RookieItem.
 */
public class GetRookieListRequest extends BaseRequest {

    public GetRookieListRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setPk_new_join_type(String pk_new_join_type) {
        put("pk_new_join_type", pk_new_join_type);
    }

    @Override
    protected String getPath() {
        return "app/newstudents/getRookieList";
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the List's element type, which a plain List.class
        // would lose, so Gson builds RookieItem objects.
        return new TypeToken<List<RookieItem>>() {
        }.getType();
    }
}
