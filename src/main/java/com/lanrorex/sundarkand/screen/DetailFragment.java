/*
 * Shows the text for the track stored under the "sundarkand" preference. A floating button steps
 * the font size of every text view, and an ad banner is loaded only when AppUtils.canShowAds
 * allows it. onCreateView reads the preference, binds thirteen text views plus the section layout,
 * and calls showDescription. onClick then changes textSize and zoomLevel and pushes one pixel size
 * to all the views through setZoomedTextSize. The ad view receives resume, pause and destroy calls
 * from the matching lifecycle methods.
 */
package com.lanrorex.sundarkand.screen;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.prefs.PreferenceStore;
import com.lanrorex.sundarkand.text.AnalyticsHelper;
import com.lanrorex.sundarkand.text.AppUtils;
import com.lanrorex.sundarkand.text.SundarkandText;

/**
 * A simple {@link Fragment} subclass.
 */
public class DetailFragment extends Fragment implements View.OnClickListener {

    private TextView mainText,
            contentText1, contentText2, contentText3,
            detailText4, detailText5, detailText6,
            detailText7, detailText8, detailText9,
            detailText10, detailText11,detailText12;
    /**
     * The pixel size last applied to the views, computed in onClick from textSize and density.
     */
    int zoomedTextSize;
    /**
     * The display's scaled density, which includes the user's font scale; onClick multiplies
     * textSize by it to get pixels.
     */
    float density;

    private LinearLayout sundarkandLayout;
    /**
     * Counts steps from the starting size, with +1 meaning larger and -1 smaller. zoomed records
     * whether the next press should shrink the text.
     */
    private int zoomLevel = 0;
    /**
     * The starting size before any press, in units that are later multiplied by density.
     */
    float textSize = 17;
    boolean zoomed = false;

    AdView adView;
    private FloatingActionButton zoomButton;

    public DetailFragment() {
        // Required empty public constructor
    }

    /**
     * Track "1" hides mainText and fills the sectioned layout from SundarkandText through
     * Html.fromHtml. Tracks "2" to "5" put one string resource into mainText. Any other value
     * calls finish() on getActivity(). Exceptions are printed and the views keep their layout content.
     */
    private void showDescription(String selectedTrack) {
        try {
            switch (selectedTrack) {
                case "1":
                    // mainText is hidden only for this track; for the other tracks, the section
                    // layout keeps the visibility given by the layout file.
                    mainText.setVisibility(View.GONE);
                    sundarkandLayout.setVisibility(View.VISIBLE);
                    contentText1.setText(Html.fromHtml(SundarkandText.verses));
                    contentText2.setText(Html.fromHtml(SundarkandText.verses2));
                    contentText3.setText(Html.fromHtml(SundarkandText.verses3));
                    detailText4.setText(Html.fromHtml(SundarkandText.text));
                    detailText5.setText(Html.fromHtml(SundarkandText.verses4));
                    detailText6.setText(Html.fromHtml(SundarkandText.verses5));
                    detailText7.setText(Html.fromHtml(SundarkandText.verses6));
                    detailText8.setText(Html.fromHtml(SundarkandText.verses7));
                    detailText9.setText(Html.fromHtml(SundarkandText.verses8));
                    detailText10.setText(Html.fromHtml(SundarkandText.text2));
                    detailText11.setText(Html.fromHtml(SundarkandText.verses9));
                    detailText12.setText(Html.fromHtml(SundarkandText.text3));
                    break;
                case "2":
                    mainText.setText(getActivity().getResources().getString(R.string.ramayan_aarti_des));
                    break;
                case "3":
                    mainText.setText(getActivity().getResources().getString(R.string.hanuman_chalisha_dea));
                    break;
                case "4":
                    mainText.setText(getActivity().getResources().getString(R.string.hanuman_ji_ki_aarti));
                    break;
                case "5":
                    mainText.setText(getActivity().getResources().getString(R.string.tv_bajrang_baan));
                    break;
                default:
                    getActivity().finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_detials, container, false);

        Resources r = getActivity().getResources();
        // Read once per view creation and reused by every zoom press.
        density = r.getDisplayMetrics().scaledDensity;

        zoomButton = (FloatingActionButton) view.findViewById(R.id.txt_zoom);
        AnalyticsHelper tracker = new AnalyticsHelper(getActivity());
        tracker.logEvent("DetailScreenOpen", "detail_screen open", "");

        adView = (AdView) view.findViewById(R.id.adView);

        // When ads are not allowed, the banner is hidden but adView stays non-null, so the
        // lifecycle methods below still call it.
        if (AppUtils.canShowAds(getActivity())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        //Detail view
        mainText = (TextView) view.findViewById(R.id.txt);
        contentText1 = (TextView) view.findViewById(R.id.txt1);
        contentText2 = (TextView) view.findViewById(R.id.txt2);
        contentText3 = (TextView) view.findViewById(R.id.txt3);
        detailText4 = (TextView) view.findViewById(R.id.txt4);
        detailText5 = (TextView) view.findViewById(R.id.txt5);
        detailText6 = (TextView) view.findViewById(R.id.txt6);
        detailText7 = (TextView) view.findViewById(R.id.txt7);
        detailText8 = (TextView) view.findViewById(R.id.txt8);
        detailText9 = (TextView) view.findViewById(R.id.txt9);
        detailText10 = (TextView) view.findViewById(R.id.txt10);
        detailText11 = (TextView) view.findViewById(R.id.txt11);
        detailText12 = (TextView) view.findViewById(R.id.txt12);
        sundarkandLayout = (LinearLayout) view.findViewById(R.id.ll_sundarkand);

        PreferenceStore prefStore = new PreferenceStore(getActivity());
        String selectedTrack;
        // A missing preference becomes an empty string, which showDescription handles by finishing
        // the activity.
        if (prefStore.getString("sundarkand") != null) {
            selectedTrack = prefStore.getString("sundarkand");
        } else {
            selectedTrack = "";
        }
        showDescription(selectedTrack);
        zoomButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_zoom:
                // Presses cycle through four states and then repeat. The level goes 1, 0, -1, 0,
                // and the applied sizes come from textSize 18, 17, 16, 17. The icon changes to
                // zoom-out on the first press and back to zoom-in on the third. All text views are
                // resized.
                if (zoomLevel < 2 && !zoomed) {
                    zoomLevel = zoomLevel + 1;
                    // The size is computed from textSize after the step is applied. With density
                    // 2.0 the four presses give 36, 34, 32 and 34 px; (int)(17 * 2.0 + 0.5) =
                    // 34.
                    textSize = textSize + 1;
                    zoomedTextSize = (int) (textSize * density + 0.5f);
                    setZoomedTextSize();
                    // Once zoomed becomes true here, later presses go to the shrinking branch
                    // until level -1 clears it. Growth therefore never passes level 1, and the
                    // zoomLevel < 2 test is always true when it is checked.
                    if (zoomLevel == 1) {
                        zoomed = true;
                        zoomButton.setImageResource(R.drawable.ic_zoom_out);
                    }
                } else {
                    zoomLevel = zoomLevel - 1;
                    textSize = textSize - 1;
                    zoomedTextSize = (int) (textSize * density + 0.5f);
                    setZoomedTextSize();
                    // After zoomed is cleared at -1, the fourth press grows back to level 0 and
                    // the fifth press reaches level 1 again.
                    if (zoomLevel == -1) {
                        zoomButton.setImageResource(R.drawable.ic_zoom_in_white);
                        zoomed = false;
                    }
                }
                // A debug line; after the first press it logs "1-18.0 true", because textSize is a
                // float.
                Log.d("isZoom", "" + zoomLevel + "-" + textSize + (" ") + zoomed);
                break;
            default:
                break;
        }
    }

    /**
     * Uses COMPLEX_UNIT_PX because zoomedTextSize already includes density. The same size goes to
     * all thirteen views, including mainText when track "1" hides it.
     */
    private void setZoomedTextSize() {
        for (TextView view : new TextView[]{mainText, contentText1, contentText2, contentText3, detailText4,
                detailText5, detailText6, detailText7, detailText8, detailText9, detailText10, detailText11, detailText12}) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, zoomedTextSize);
        }
    }

    /**
     * super.onResume() runs before adView, while onPause() and onDestroy() below call adView before their super call.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy runs in onDestroy rather than onDestroyView, so the banner is released together
        // with the fragment.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
