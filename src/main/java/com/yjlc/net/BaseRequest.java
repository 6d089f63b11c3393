/*
 * All requests share one static AsyncHttpClient and one Gson, while each instance owns its form
 * fields and listener. A subclass supplies the path and the result type. Callers fill the fields
 * and call startRequest, after which the listener's successBack or failBack is called.
 */
package com.yjlc.net;

import android.content.Context;

import com.garvedor.oss.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * Base of every request: the setters put form fields, startRequest posts them to
 * AppData.APP_SERVER plus getPath(). The server answers {"code":0,"msg":"...","data":...}; code 0
 * hands data, parsed as getResultType(), to successBack, anything else hands msg to failBack, and
 * a failed call hands its error text to failBack.
 */
public abstract class BaseRequest {

    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static final Gson gson = new Gson();

    protected Context mContext;
    private RequestListener mListener;
    private RequestParams mParams = new RequestParams();

    public BaseRequest(Context context, RequestListener listener) {
        mContext = context;
        mListener = listener;
    }

    protected abstract String getPath();

    protected abstract Type getResultType();

    protected void put(String key, Object value) {
        // Values go as String.valueOf text, e.g. 3 as "3" and true as "true".
        mParams.put(key, value == null ? null : String.valueOf(value));
    }

    public void startRequest() {
        client.post(AppData.APP_SERVER + getPath(), mParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Object result;
                try {
                    // A body that is not a JSON object, or a missing code or msg, throws here and
                    // lands in the catch, which calls failBack.
                    JsonObject json = JsonParser.parseString(responseString).getAsJsonObject();
                    if (json.get("code").getAsInt() != 0) {
                        mListener.failBack(json.get("msg").getAsString());
                        return;
                    }
                    // Gson parses data with the subclass's type. If data is missing, the result is
                    // null.
                    result = gson.fromJson(json.get("data"), getResultType());
                } catch (RuntimeException e) {
                    mListener.failBack(e.toString());
                    return;
                }
                // successBack is called outside the try, so an exception thrown by the listener is
                // not turned into a failBack.
                mListener.successBack(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP errors and network failures both end here. The text is the throwable's
                // toString, or "null" when there is no throwable.
                mListener.failBack(String.valueOf(throwable));
            }
        });
    }
}
