package com.garvedor.request.app.twiceclassroom;

import android.content.Context;

import com.garvedor.request.source.SignInSourceRequest;
import com.yjlc.net.RequestListener;

/**
 * Sign-in to a second-classroom course (lesson_type other than 0): the regular sign-in's fields,
 * at the position taken; success a SignResult.
 */
public class SignInErLessonRequest extends SignInSourceRequest {

    public SignInErLessonRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setLatitude(double latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(double longitude) {
        put("longitude", longitude);
    }

    @Override
    protected String getPath() {
        return "twiceclassroom/signIn";
    }
}
