package com.garvedor.bean.app;

/**
 * One entrance item: its name, whether it is done (is_ok 1) and whether it is required
 * (is_required 1).
 */
public class RookieItem {

    private String name;
    private int is_ok;
    private int is_required;

    public String getName() {
        return name;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public int getIs_required() {
        return is_required;
    }
}
