/*
 * A static pass-through layer for the app's server requests. Each public request method hands its
 * interfaces string and response handler, unchanged, to the same-named method of UserInfo and
 * returns nothing, so results reach the caller only through the handler's callbacks. Apart from
 * initCommonApi, which stores a context in mContext, no method here touches shared state, so the
 * request methods can be called in any order.
 */
package com.garvedor.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garvedor.cloud.request.UserInfo;

public class CommonAPI {

    /**
     * Callback pair with one method for a fetched token response and one for a refreshed one, each
     * handed the raw response string.
     */
    public interface AccessTokenResponse {
        void finishGet(String responseString);
        void finishRefresh(String responseString);
    }

    private static Context mContext;

    /**
     * Keeps the given context in a static field, so it lives as long as the class does; calling it
     * again replaces the earlier context.
     */
    public static void initCommonApi(Context context) {
        mContext = context;
    }

    /**
     * Like every request method here, it adds no checks of its own: a null or malformed interfaces
     * string or handler goes to UserInfo as is, and any exception thrown by UserInfo reaches the
     * caller.
     */
    public static void E_Question_List(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Question_List(interfaces,responseHandler);
    }

    public static void E_Comment_List(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Comment_List(interfaces,responseHandler);
    }

    public static void MY_Question_Info(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.MY_Question_Info(interfaces,responseHandler);
    }

    public static void MY_Question_List(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.MY_Question_List(interfaces,responseHandler);
    }

    public static void E_Question_Info(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Question_Info(interfaces,responseHandler);
    }

    public static void E_Save_Comment_Info(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Save_Comment_Info(interfaces,responseHandler);
    }

    public static void E_Question_Info_End(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Question_Info_End(interfaces,responseHandler);
    }

    public static void M_Electricity(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.M_Electricity(interfaces,responseHandler);
    }

    public static void E_Last_List_End(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Last_List_End(interfaces,responseHandler);
    }

    public static void E_Last_List(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Last_List(interfaces,responseHandler);
    }

    public static void MY_Last_List(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.MY_Last_List(interfaces,responseHandler);
    }

    public static void E_Attr_List(String interfaces, AsyncHttpResponseHandler responseHandler){
        UserInfo.E_Attr_List(interfaces,responseHandler);
    }
    /**
     * From here on the methods keep the same one-line forwarding pattern, so adding a request
     * means adding a matching static method to UserInfo first.
     */
    public static void Member_Get_UserMedal(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.Member_Get_UserMedal(interfaces, responseHandler);
    }
    public static void RollCall_Analysis_Cours_List_For_Teacher(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.RollCall_Analysis_Cours_List_For_Teacher(interfaces, responseHandler);
    }
    public static void RollCall_Target_Tree_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.RollCall_Target_Tree_List(interfaces, responseHandler);
    }
    public static void RollCall_Target_Tree_Info(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.RollCall_Target_Tree_Info(interfaces, responseHandler);
    }
    public static void D_SignLessonList(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.D_SignLessonList(interfaces, responseHandler);
    }
    public static void D_SignUserList(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.D_SignUserList(interfaces, responseHandler);
    }
    public static void D_Sign(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.D_Sign(interfaces, responseHandler);
    }
    public static void D_Sign_T(String interfaces, AsyncHttpResponseHandler responseHandler) {
        UserInfo.D_Sign_T(interfaces, responseHandler);
    }
}
