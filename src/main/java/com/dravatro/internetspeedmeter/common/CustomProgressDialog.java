/*
 * Creates a Dialog with the shared custom dialog style and a progress layout. build returns that
 * same instance every time, and showing or dismissing it is up to the caller.
 */
package com.dravatro.internetspeedmeter.common;

import android.app.Activity;
import android.app.Dialog;

import com.dravatro.internetspeedmeter.R;

public class CustomProgressDialog {

    private Dialog mDialog;

    public CustomProgressDialog(Activity activity) {
        mDialog = new Dialog(activity, R.style.CustomDialog);
        mDialog.setContentView(R.layout.custom_progress_dialog);
    }

    public Dialog build() {
        return mDialog;
    }
}
