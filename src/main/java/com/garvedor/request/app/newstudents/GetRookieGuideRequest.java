package com.garvedor.request.app.newstudents;

import android.content.Context;

import com.garvedor.bean.app.RookieBean;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * The new students' guide; success is a RookieBean whose url is the guide page.
 */
public class GetRookieGuideRequest extends BaseRequest {

    public GetRookieGuideRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    @Override
    protected String getPath() {
        return "app/newstudents/getRookieGuide";
    }

    @Override
    protected Type getResultType() {
        return RookieBean.class;
    }
}
