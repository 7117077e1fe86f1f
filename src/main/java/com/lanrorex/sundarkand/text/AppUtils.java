/*
 * Static helpers that the screens share. Two start a stock platform animation on a view, one sets
 * the logo image, one sends a plain-text share of the app's store link, and one checks
 * connectivity to decide on ads. No helper keeps state, and each works only on the view, activity
 * or context passed in.
 */
package com.lanrorex.sundarkand.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrorex.sundarkand.R;

public class AppUtils {

    public static void animateImage(ImageView imageView) {
        // fade_in and slide_in_left come from android.R.anim, the platform's own animations. They
        // are loaded with the view's context, so no activity is needed.
        imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), android.R.anim.fade_in));
    }

    public static void animateText(TextView textView) {
        textView.startAnimation(AnimationUtils.loadAnimation(textView.getContext(), android.R.anim.slide_in_left));
    }

    public static void setupLogo(ImageView imageView) {
        imageView.setImageResource(R.drawable.logo);
    }

    /**
     * Starts the share intent itself, so an ActivityNotFoundException reaches the caller.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For the package com.lanrorex.sundarkand the text ends in
        // details?id=com.lanrorex.sundarkand, which MainActivityTest checks with endsWith.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Ads are requested only while the device has a connected network.
     */
    public static boolean canShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
