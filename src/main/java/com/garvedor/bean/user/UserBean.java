package com.garvedor.bean.user;

/**
 * The logged-in user: userCode is the teacher's code, clientId the id of the phone bound to it.
 */
public class UserBean {

    private String userCode;
    private String clientId;

    public String getUserCode() {
        return userCode;
    }

    public String getClientId() {
        return clientId;
    }
}
