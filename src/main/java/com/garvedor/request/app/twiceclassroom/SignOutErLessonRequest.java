package com.garvedor.request.app.twiceclassroom;

import android.content.Context;

import com.garvedor.request.source.SignOutSourceRequest;
import com.yjlc.net.RequestListener;

/**
 * Sign-out of a second-classroom course (lesson_type other than 0): the regular sign-out's fields
 * with the server time, how early, the sign-out type and the position taken; success a SignResult.
 */
public class SignOutErLessonRequest extends SignOutSourceRequest {

    public SignOutErLessonRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setServerTime(String serverTime) {
        put("serverTime", serverTime);
    }

    public void setEarlyLenth(int earlyLenth) {
        put("earlyLenth", earlyLenth);
    }

    public void setGoEarly(boolean goEarly) {
        put("goEarly", goEarly);
    }

    public void setSignOutType(int signOutType) {
        put("signOutType", signOutType);
    }

    public void setLatitude(double latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(double longitude) {
        put("longitude", longitude);
    }

    @Override
    protected String getPath() {
        return "twiceclassroom/signOut";
    }
}
