package com.garvedor.bean.app;

/**
 * The new students' guide: url is the page BrowserActivity shows.
 */
public class RookieBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
