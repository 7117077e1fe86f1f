package com.lanrorex.sundarkand.text;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    private FirebaseAnalytics analytics;

    public AnalyticsHelper(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Hands the event to Firebase Analytics with the action and the label as its parameters.
     */
    public void logEvent(String name, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        analytics.logEvent(name, params);
    }
}
