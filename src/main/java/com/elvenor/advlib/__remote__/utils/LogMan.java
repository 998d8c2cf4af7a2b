/*
 * Writes debug-level messages under one fixed logcat tag.
 */
package com.elvenor.advlib.__remote__.utils;

import android.util.Log;

public class LogMan {

    public static void wqculog(String msg) {
        Log.d("wqculog", msg);
    }
}
