/*
 * Posts a sign-out to source/signOut. Along with the score it sends the sign-in's own details
 * again: time, lateness, position and type. Each setter adds one form field, and the reply's data
 * is parsed into a SignResult. Only fields whose setters are called are sent.
 */
package com.garvedor.request.source;

import android.content.Context;

import com.garvedor.bean.source.SignResult;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * Sign-out of a regular course (lesson_type 0) with the teacher's score of it; success a SignResult.
 */
public class SignOutSourceRequest extends BaseRequest {

    public SignOutSourceRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setSignPk(String signPk) {
        put("signPk", signPk);
    }

    public void setSignType(int signType) {
        put("signType", signType);
    }

    public void setLeave(boolean leave) {
        put("leave", leave);
    }

    /**
     * u_end_time and before_class_over_time go out as the caller's strings, unparsed, so their
     * format is whatever the caller built.
     */
    public void setU_end_time(String u_end_time) {
        put("u_end_time", u_end_time);
    }

    public void setBefore_class_over_time(String before_class_over_time) {
        put("before_class_over_time", before_class_over_time);
    }

    public void setLesson_change_list(String lesson_change_list) {
        put("lesson_change_list", lesson_change_list);
    }

    public void setLesson_change_typ(String lesson_change_typ) {
        put("lesson_change_typ", lesson_change_typ);
    }

    /**
     * in_longitude and in_latitude carry the sign-in position as the strings given. latitude and
     * longitude further down are separate fields.
     */
    public void setIn_longitude(String in_longitude) {
        put("in_longitude", in_longitude);
    }

    public void setIn_latitude(String in_latitude) {
        put("in_latitude", in_latitude);
    }

    public void setSign_in_type(String sign_in_type) {
        put("sign_in_type", sign_in_type);
    }

    public void setLate(boolean late) {
        put("late", late);
    }

    public void setLateLength(int lateLength) {
        put("lateLength", lateLength);
    }

    public void setSignInTime(String signInTime) {
        put("signInTime", signInTime);
    }

    /**
     * score and scoreDesc are the teacher's score of the course. The score is sent as its decimal
     * text, e.g. 4 as "4".
     */
    public void setScore(int score) {
        put("score", score);
    }

    public void setScoreDesc(String scoreDesc) {
        put("scoreDesc", scoreDesc);
    }

    public void setLatitude(int latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(int longitude) {
        put("longitude", longitude);
    }

    @Override
    protected String getPath() {
        return "source/signOut";
    }

    @Override
    protected Type getResultType() {
        return SignResult.class;
    }
}
