package com.lanrorex.sundarkand.text;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.lanrorex.sundarkand.R;

/**
 * Asks the user to rate the app; the rate button opens the app's page in the store, if a store app
 * is there.
 */
public class RateDialog extends AlertDialog {

    public RateDialog(final Activity activity) {
        super(activity);
        setTitle(R.string.rate_app);
        setMessage(activity.getString(R.string.rate_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    // no store app available
                }
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.rate_later), (DialogInterface.OnClickListener) null);
    }
}
