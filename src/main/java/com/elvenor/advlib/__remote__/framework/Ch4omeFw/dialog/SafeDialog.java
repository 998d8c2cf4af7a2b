/*
 * A Dialog whose show and dismiss catch any Exception, print it and carry on.
 */
package com.elvenor.advlib.__remote__.framework.Ch4omeFw.dialog;

import android.app.Dialog;
import android.content.Context;

// 窗口已失效时 show/dismiss 不崩溃的 Dialog
public class SafeDialog extends Dialog {

    public SafeDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Errors are not caught; only Exception subclasses are swallowed, leaving the dialog
        // unshown.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
