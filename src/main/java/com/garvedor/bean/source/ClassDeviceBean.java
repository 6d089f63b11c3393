/*
 * Holds a classroom's list of Bluetooth devices, each a MAC address with the major and minor
 * numbers that BlueDevice also reads from an iBeacon's advertisement; the class only offers
 * getters.
 */
package com.garvedor.bean.source;

import java.util.List;

/**
 * The Bluetooth devices (校园宝) of a classroom.
 */
public class ClassDeviceBean {

    private List<ClassroomDevListBean> classroomDev_list;

    public List<ClassroomDevListBean> getClassroomDev_list() {
        return classroomDev_list;
    }

    public static class ClassroomDevListBean {

        private String mac;
        private int major;
        private int minor;

        public String getMac() {
            return mac;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }
    }
}
