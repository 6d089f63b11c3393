package com.garvedor.request.app.twiceclassroom;

import android.content.Context;

import com.garvedor.bean.source.SignResult;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * Sign-out of a second-classroom course (lesson_type other than 0) at the position taken, with the teacher's score of it; success a SignResult.
 */
public class SignOutErLessonRequest extends BaseRequest {

    public SignOutErLessonRequest(Context context, RequestListener listener) {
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

    public void setEarlyLenth(int earlyLenth) {
        put("earlyLenth", earlyLenth);
    }

    public void setGoEarly(boolean goEarly) {
        put("goEarly", goEarly);
    }

    public void setLeave(boolean leave) {
        put("leave", leave);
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

    public void setScore(int score) {
        put("score", score);
    }

    public void setScoreDesc(String scoreDesc) {
        put("scoreDesc", scoreDesc);
    }

    public void setSignOutType(int signOutType) {
        put("signOutType", signOutType);
    }

    public void setLatitude(long latitude) {
        put("latitude", latitude);
    }

    public void setLongitude(long longitude) {
        put("longitude", longitude);
    }

    @Override
    protected String getPath() {
        return "twiceclassroom/signOut";
    }

    @Override
    protected Type getResultType() {
        return SignResult.class;
    }
}
