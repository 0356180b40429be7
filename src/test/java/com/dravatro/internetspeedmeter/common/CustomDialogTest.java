/*
 * Checks the app's two dialog builders inside a Robolectric activity. A message dialog given only
 * a left button shows its text, leaves the right button GONE and calls the left handler on click.
 * A progress dialog can be shown.
 */
package com.dravatro.internetspeedmeter.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravatro.internetspeedmeter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    /**
     * Dialogs need an activity context, so a set-up activity is built for each test instance.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dialogShowsMessageHidesRightButtonAndClicksLeft() {
        // A one-element array lets the lambda record the click, since lambdas only capture
        // effectively final locals.
        boolean[] clicked = {false};
        Dialog dialog = new CustomDialogBuilder(mActivity)
                .setMessage("Stop metering?")
                .setButtonLeft("Stop", v -> clicked[0] = true)
                .build();
        dialog.show();

        assertEquals("Stop metering?",
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // Setting no right button is expected to hide it entirely, not just leave it empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvButtonRight).getVisibility());
        dialog.findViewById(R.id.tvButtonLeft).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void progressDialogShows() {
        Dialog dialog = new CustomProgressDialog(mActivity).build();
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
