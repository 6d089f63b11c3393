package com.garvedor.request.app.twiceclassroom;

import android.content.Context;

import com.garvedor.bean.source.SignResult;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * Sign-in to a second-classroom course (lesson_type other than 0) at the position taken; success a SignResult.
 */
public class SignInErLessonRequest extends BaseRequest {

    public SignInErLessonRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setSignPk(String signPk) {
        put("signPk", signPk);
    }

    public void setSignType(int signType) {
        put("signType", signType);
    }

    public void setServerTime(String serverTime) {
        put("serverTime", serverTime);
    }

    public void setLate(boolean late) {
        put("late", late);
    }

    public void setLateLength(int lateLength) {
        put("lateLength", lateLength);
    }

    public void setLeave(boolean leave) {
        put("leave", leave);
    }

    public void setLatitude(long latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(long longitude) {
        put("longitude", longitude);
    }

    @Override
    protected String getPath() {
        return "twiceclassroom/signIn";
    }

    @Override
    protected Type getResultType() {
        return SignResult.class;
    }
}
