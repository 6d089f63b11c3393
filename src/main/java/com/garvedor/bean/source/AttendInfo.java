package com.garvedor.bean.source;

/**
 * One attendance record: who and when. toString is the row the list shows.
 */
public class AttendInfo {

    private String name;
    private String time;

    @Override
    public String toString() {
        return name + "    " + time;
    }
}
