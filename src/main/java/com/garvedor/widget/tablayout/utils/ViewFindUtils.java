package com.garvedor.widget.tablayout.utils;

import android.view.View;

public class ViewFindUtils {

    /** The view with that id under view, typed as the caller needs it. */
    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
