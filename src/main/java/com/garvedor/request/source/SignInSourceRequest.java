/*
 * Posts a sign-in to source/signIn. Each setter adds one form field, with booleans and numbers
 * sent as their String.valueOf text, and the reply's data is parsed into a SignResult.
 */
package com.garvedor.request.source;

import android.content.Context;

import com.garvedor.bean.source.SignResult;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * Sign-in to a regular course (lesson_type 0); success a SignResult.
 */
public class SignInSourceRequest extends BaseRequest {

    public SignInSourceRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    /**
     * signPk names the sign being recorded. It and the other fields go into this request's own
     * RequestParams, so every new request starts with no fields.
     */
    public void setSignPk(String signPk) {
        put("signPk", signPk);
    }

    public void setSignType(int signType) {
        put("signType", signType);
    }

    public void setServerTime(String serverTime) {
        put("serverTime", serverTime);
    }

    /**
     * late is sent as "true" or "false", and lateLength as its decimal digits, e.g. 5 becomes "5".
     */
    public void setLate(boolean late) {
        put("late", late);
    }

    public void setLateLength(int lateLength) {
        put("lateLength", lateLength);
    }

    public void setLeave(boolean leave) {
        put("leave", leave);
    }

    public void setLatitude(int latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(int longitude) {
        put("longitude", longitude);
    }

    @Override
    protected String getPath() {
        return "source/signIn";
    }

    @Override
    protected Type getResultType() {
        return SignResult.class;
    }
}
