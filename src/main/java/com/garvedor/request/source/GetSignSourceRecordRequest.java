/*
 * Fetches one user's courses for a day from source/getSignSourceRecord. userCode and date go as
 * form fields, and the reply's data is parsed into an ArrayList of SourceRealSign.
 */
package com.garvedor.request.source;

import android.content.Context;

import com.garvedor.bean.source.SourceRealSign;
import com.google.gson.reflect.TypeToken;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The teacher's courses of a day, each with its sign; success an ArrayList of SourceRealSign.
 */
public class GetSignSourceRecordRequest extends BaseRequest {

    public GetSignSourceRecordRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setUserCode(String userCode) {
        put("userCode", userCode);
    }

    public void setDate(String date) {
        put("date", date);
    }

    @Override
    protected String getPath() {
        return "source/getSignSourceRecord";
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken carries ArrayList<SourceRealSign> past erasure, so Gson builds
        // that concrete list type with SourceRealSign elements.
        return new TypeToken<ArrayList<SourceRealSign>>() {
        }.getType();
    }
}
