package com.garvedor.mgr;

import com.garvedor.bean.user.UserBean;

/**
 * The app's data in memory: the logged-in user, set by the login.
 */
public class DataMgr {

    private static DataMgr instance;

    private UserBean loginUser;

    public static synchronized DataMgr getInstance() {
        if (instance == null) {
            instance = new DataMgr();
        }
        return instance;
    }

    public UserBean getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(UserBean loginUser) {
        this.loginUser = loginUser;
    }
}
