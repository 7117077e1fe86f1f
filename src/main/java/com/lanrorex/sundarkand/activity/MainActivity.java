/*
 * Home menu screen: every click on one of its eight controls logs an analytics event, and the five
 * reading items also store a code "1" to "5" under the key "sundarkand" in PreferenceStore before
 * opening TabActivity, which reads that key to choose its title. Share, rating and other-apps
 * clicks set skipTabScreen so no tab screen opens. A back press clears the store on the way out. A
 * banner ad is loaded in onCreate, and each lifecycle callback forwards pause, resume and destroy
 * to it.
 */
package com.lanrorex.sundarkand.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.prefs.PreferenceStore;
import com.lanrorex.sundarkand.text.AnalyticsHelper;
import com.lanrorex.sundarkand.text.AppUtils;
import com.lanrorex.sundarkand.text.RateDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvSundarkand, tvRamayanAarti, tvChalisa, tvHanumanAarti, tvShare, tvBajrangBaan, tvOtherApps;
    private FloatingActionButton floatingButton;
    private AnalyticsHelper analytics;
    AdView adView;
    /**
     * Set by every branch of onClick and read after the switch: true means the click was handled
     * in place (share, rating dialog, store search), so TabActivity is not started.
     */
    private boolean skipTabScreen = false;

    @Override
    public void onBackPressed() {
        // The store is cleared before the default back handling runs, so the stored selection does
        // not outlive this screen.
        PreferenceStore preferenceStore = new PreferenceStore(this);
        preferenceStore.clear();
        super.onBackPressed();

    }



    @Override
    public void onClick(View v) {

        // A new store per click; the reading branches write a code that TabActivity maps to a
        // title, for example "3" gives the chalisa title and "5" the bajrang baan title.
        PreferenceStore preferenceStore = new PreferenceStore(this);
        switch (v.getId()) {
            case R.id.tv_sundarkand:
                analytics.logEvent("MainScreen_click_sundarkand_button", "click_sundarkand_button", "");
                // The write comes before TabActivity is started at the end of this method, so its
                // onCreate reads the code just chosen.
                preferenceStore.putString("sundarkand", "1");
                skipTabScreen = false;

                break;

            case R.id.tv_ramayan_aarti:
                analytics.logEvent("MainScreen_click_ramayan_aarti_button", "click_ramayan_aarti_button", "");
                preferenceStore.putString("sundarkand", "2");
                skipTabScreen = false;

                break;

            case R.id.tv_chalisa:
                analytics.logEvent("MainScreen_click_chalisa_button", "click_chalisa_button", "");
                preferenceStore.putString("sundarkand", "3");
                skipTabScreen = false;

                break;

            case R.id.tv_hanuman_aarti:
                analytics.logEvent("MainScreen_click_hanuman_aarti_button", "click_hanuman_aarti_button", "");
                preferenceStore.putString("sundarkand", "4");
                skipTabScreen = false;
                break;

            case R.id.fab:
                skipTabScreen = true;
                analytics.logEvent("MainScreen_click_share_button", "click_share_button", "");
                // If sharing throws ActivityNotFoundException, it is caught and the click does
                // nothing more, instead of crashing the screen.
                try {
                    AppUtils.shareApp(this);
                } catch (ActivityNotFoundException anfe) {
                    // no app available to share with
                }
                break;
            case R.id.tv_share:
                skipTabScreen = true;
                analytics.logEvent("MainScreen_click_rating_button", "click_rating_button", "");
                // The rating dialog is shown over this screen, which stays on top; no new activity
                // is opened.
                RateDialog dialog = new RateDialog(this);
                dialog.show();
                break;
            case R.id.tv_bajrang_baan:
                skipTabScreen = false;
                analytics.logEvent("MainScreen_click_bajrang_baan_button", "click_bajrang_baan_button", "");
                preferenceStore.putString("sundarkand", "5");
                break;
            case R.id.tv_other_apps: {
                skipTabScreen = true;
                final String appPackageName = "Sample Publisher";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:" + appPackageName));
                // With no app that handles the market scheme, startActivity throws
                // ActivityNotFoundException, which is caught, so the click has no effect.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // no store app available
                }

                break;
            }
        }

        // Only the five reading items reach this with false; each such click starts a new
        // TabActivity on top of this one.
        if (!skipTabScreen) {
            Intent intent = new Intent(this, TabActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be created before any click arrives, because every onClick branch except other-apps
        // logs through it.
        analytics = new AnalyticsHelper(this);
        analytics.logEvent("MainScreen", "open_main_screen", "");

        //Loading the banner on the main screen
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // All eight controls share this activity as their listener, and onClick tells them apart
        // by view id.
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        tvSundarkand = (TextView) findViewById(R.id.tv_sundarkand);
        tvRamayanAarti = (TextView) findViewById(R.id.tv_ramayan_aarti);
        tvChalisa = (TextView) findViewById(R.id.tv_chalisa);
        tvHanumanAarti = (TextView) findViewById(R.id.tv_hanuman_aarti);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvBajrangBaan = (TextView) findViewById(R.id.tv_bajrang_baan);
        tvOtherApps = (TextView) findViewById(R.id.tv_other_apps);

        tvSundarkand.setOnClickListener(this);
        tvRamayanAarti.setOnClickListener(this);
        tvChalisa.setOnClickListener(this);
        tvHanumanAarti.setOnClickListener(this);
        floatingButton.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvBajrangBaan.setOnClickListener(this);
        tvOtherApps.setOnClickListener(this);

    }


    /**
     * Controlling the advertisement
     */

    @Override
    public void onDestroy() {
        // The ad is released before the activity is torn down; the null check covers a view that
        // was never found.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad pauses before the activity does and resumes only after super.onResume, so it runs
        // only while the screen is active.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

    }
    //end of advertisement
}
