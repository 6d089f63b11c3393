/*
 * Every method is a one-line call to post with its own name as the end of the URL, so a method's
 * name and the server's endpoint name must match letter for letter, and a new endpoint is one more
 * such method. Requests are asynchronous: each call returns at once and the answer or the failure
 * reaches the handler later.
 */
package com.garvedor.cloud.request;

import com.garvedor.oss.AppData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app server's endpoints behind CommonAPI: each posts its interfaces value to
 * AppData.APP_SERVER plus the method's own name, through one shared client, and the raw answer
 * reaches responseHandler.
 */
public class UserInfo {

    /**
     * One AsyncHttpClient for all calls, made when the class loads, so any setting put on it, such
     * as a timeout or header, would apply to every endpoint.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends a form POST whose only parameter is interfaces; the URL is plain concatenation, so
     * AppData.APP_SERVER + "D_Sign" is the whole address, with no separator added.
     */
    private static void post(String name, String interfaces, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("interfaces", interfaces);
        client.post(AppData.APP_SERVER + name, params, responseHandler);
    }

    /**
     * The interfaces string carries all of a request's data, so the caller encodes each endpoint's
     * parameters into it before calling.
     */
    public static void E_Question_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Question_List", interfaces, responseHandler);
    }

    public static void E_Comment_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Comment_List", interfaces, responseHandler);
    }

    public static void MY_Question_Info(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("MY_Question_Info", interfaces, responseHandler);
    }

    public static void MY_Question_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("MY_Question_List", interfaces, responseHandler);
    }

    public static void E_Question_Info(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Question_Info", interfaces, responseHandler);
    }

    public static void E_Save_Comment_Info(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Save_Comment_Info", interfaces, responseHandler);
    }

    public static void E_Question_Info_End(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Question_Info_End", interfaces, responseHandler);
    }

    public static void M_Electricity(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("M_Electricity", interfaces, responseHandler);
    }

    public static void E_Last_List_End(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Last_List_End", interfaces, responseHandler);
    }

    public static void E_Last_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Last_List", interfaces, responseHandler);
    }

    public static void MY_Last_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("MY_Last_List", interfaces, responseHandler);
    }

    public static void E_Attr_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("E_Attr_List", interfaces, responseHandler);
    }

    public static void Member_Get_UserMedal(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("Member_Get_UserMedal", interfaces, responseHandler);
    }

    public static void RollCall_Analysis_Cours_List_For_Teacher(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("RollCall_Analysis_Cours_List_For_Teacher", interfaces, responseHandler);
    }

    public static void RollCall_Target_Tree_List(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("RollCall_Target_Tree_List", interfaces, responseHandler);
    }

    public static void RollCall_Target_Tree_Info(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("RollCall_Target_Tree_Info", interfaces, responseHandler);
    }

    /**
     * The D_ endpoints, like the rest, differ only in the name added to the server address; D_Sign
     * and D_Sign_T are two endpoints, not one with a flag.
     */
    public static void D_SignLessonList(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("D_SignLessonList", interfaces, responseHandler);
    }

    public static void D_SignUserList(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("D_SignUserList", interfaces, responseHandler);
    }

    public static void D_Sign(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("D_Sign", interfaces, responseHandler);
    }

    public static void D_Sign_T(String interfaces, AsyncHttpResponseHandler responseHandler) {
        post("D_Sign_T", interfaces, responseHandler);
    }
}
