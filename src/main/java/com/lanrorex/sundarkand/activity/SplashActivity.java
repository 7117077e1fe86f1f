/*
 * Launch screen: animates the logo and text, sets up crash reporting, analytics and mobile ads,
 * then after AppConstants.delayMillis opens MainActivity and finishes itself. If the animation
 * throws, MainActivity opens at once and the splash finishes, but the rest of onCreate still runs.
 * The delayed runnable then sees the finishing state and opens nothing.
 */
package com.lanrorex.sundarkand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.text.AnalyticsHelper;
import com.lanrorex.sundarkand.text.AppConstants;
import com.lanrorex.sundarkand.text.AppUtils;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    private ImageView logoImage;
    private TextView splashText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoImage = (ImageView) findViewById(R.id.img);
        splashText = (TextView) findViewById(R.id.txt);

        // Any exception from either animation sends the user straight on to the main screen rather
        // than leaving the splash blank.
        try {
            AppUtils.animateImage(logoImage);
            AppUtils.animateText(splashText);
        } catch (Exception e) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        // Runs after the animation block, so crash reporting is set up on the fallback path too.
        Fabric.with(this, new Crashlytics());
        AnalyticsHelper analytics = new AnalyticsHelper(this);
        analytics.logEvent("SplashScreen", "open_splash_screen", "");

        //initialization for advertisement
        MobileAds.initialize(getApplicationContext(), "YOUR_AD_UNIT_ID_1");
        // Each initialize call takes the application context, not this activity, which finishes
        // soon after.
        MobileAds.initialize(getApplicationContext(), "YOUR_AD_UNIT_ID_2");
        MobileAds.initialize(getApplicationContext(), "YOUR_AD_UNIT_ID_3");
        MobileAds.initialize(getApplicationContext(), "YOUR_AD_UNIT_ID_4");

        // Concatenating with "" turns the result into a non-null string, so a null return logs
        // "null" instead of passing null to Log.d.
        Log.d("R_Id", FirebaseInstanceId.getInstance().d()+"");
        // The handler is created on the main thread, so the runnable runs there. Finishing the
        // splash keeps back navigation from returning to it.
        // A splash already finished (back pressed, or opened at once above) opens nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, AppConstants.delayMillis);
    }
}
