// Stand-in for the Google Mobile Ads SDK's set-up, which can't be had here: it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
