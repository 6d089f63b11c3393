package com.yjlc.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * A string's id by its name, 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
