/*
 * Reflectively calls ActivityThread.currentApplication to get the running Application.
 */
package com.elvenor.advlib.__remote__.core.proto.utils;

import android.content.Context;

public class ContextUtils {

    // 应用 Context，无需初始化
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure ends here, so callers must handle a null Context.
            return null;
        }
    }
}
