/*
 * Looks up a classroom's devices at source/getClassDevice. setClassRoom sends the classroom as the
 * classRoom field, and the reply's data becomes a single ClassDeviceBean rather than a list.
 */
package com.garvedor.request.source;

import android.content.Context;

import com.garvedor.bean.source.ClassDeviceBean;
import com.yjlc.net.BaseRequest;
import com.yjlc.net.RequestListener;

import java.lang.reflect.Type;

/**
 * The Bluetooth devices of a classroom; success a ClassDeviceBean.
 */
public class GetClassDeviceRequest extends BaseRequest {

    public GetClassDeviceRequest(Context context, RequestListener listener) {
        super(context, listener);
    }

    public void setClassRoom(String classRoom) {
        put("classRoom", classRoom);
    }

    @Override
    protected String getPath() {
        return "source/getClassDevice";
    }

    @Override
    protected Type getResultType() {
        return ClassDeviceBean.class;
    }
}
