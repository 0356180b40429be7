/*
 * Wraps one Dialog built from a custom layout and fills its message and two optional buttons
 * through chained setters. The constructor looks up the three text views once. Each setter writes
 * into them and returns the same builder. build hands back that same Dialog instead of making a
 * new one, and the caller shows it.
 */
package com.dravatro.internetspeedmeter.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravatro.internetspeedmeter.R;

/**
 * Custom dialog.
 */

public class CustomDialogBuilder {

    private Dialog mDialog;
    private TextView tvMessage;
    private TextView tvButtonLeft;
    private TextView tvButtonRight;

    /**
     * The layout must contain views with ids tvMessage, tvButtonLeft and tvButtonRight; if one is
     * missing, findViewById returns null and the matching setter throws.
     */
    public CustomDialogBuilder(Activity activity) {
        mDialog = new Dialog(activity, R.style.CustomDialog);
        mDialog.setContentView(R.layout.custom_dialog);
        tvMessage = mDialog.findViewById(R.id.tvMessage);
        tvButtonLeft = mDialog.findViewById(R.id.tvButtonLeft);
        tvButtonRight = mDialog.findViewById(R.id.tvButtonRight);
    }

    public CustomDialogBuilder setMessage(int strId) {
        tvMessage.setText(strId);
        return this;
    }

    public CustomDialogBuilder setMessage(String text) {
        tvMessage.setText(text);
        return this;
    }

    /**
     * A null listener leaves any listener set earlier in place, so it never clears a click
     * handler, it only skips setting one.
     */
    public CustomDialogBuilder setButtonLeft(String text, View.OnClickListener l) {
        tvButtonLeft.setVisibility(View.VISIBLE);
        tvButtonLeft.setText(text);
        if (l != null) tvButtonLeft.setOnClickListener(l);
        return this;
    }

    public CustomDialogBuilder setButtonLeft(int strId, View.OnClickListener l) {
        tvButtonLeft.setVisibility(View.VISIBLE);
        tvButtonLeft.setText(strId);
        if (l != null) tvButtonLeft.setOnClickListener(l);
        return this;
    }

    public CustomDialogBuilder setButtonRight(String text, View.OnClickListener l) {
        tvButtonRight.setVisibility(View.VISIBLE);
        tvButtonRight.setText(text);
        if (l != null) tvButtonRight.setOnClickListener(l);
        return this;
    }

    public CustomDialogBuilder setButtonRight(int strId, View.OnClickListener l) {
        tvButtonRight.setVisibility(View.VISIBLE);
        tvButtonRight.setText(strId);
        if (l != null) tvButtonRight.setOnClickListener(l);
        return this;
    }

    /**
     * Returns the same instance on every call, so a setter called after build still changes the
     * built dialog.
     */
    public Dialog build() {
        return mDialog;
    }
}
