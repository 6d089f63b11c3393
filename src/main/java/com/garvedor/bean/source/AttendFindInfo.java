package com.garvedor.bean.source;

import java.io.Serializable;

/**
 * The search that opened the attendance screen; it travels as the ATTEND_FIND_TAG extra.
 */
public class AttendFindInfo implements Serializable {
}
