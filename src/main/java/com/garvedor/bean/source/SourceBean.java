package com.garvedor.bean.source;

/**
 * A course of the day. control_type 1 signs by GPS, any other value by the classroom's Bluetooth
 * device.
 */
public class SourceBean {

    private int control_type;

    public int getControl_type() {
        return control_type;
    }
}
