/*
 * Plays one of five bundled recordings, chosen by the stored "sundarkand" preference. The screen
 * has play/pause, ten-second skip buttons, a seek bar and elapsed/total time labels, and every
 * screen open and button press is logged through AnalyticsHelper. onCreateView builds the
 * MediaPlayer through prepareTrack and shows its duration. The play button starts the player and
 * posts progressUpdater on handler, which reposts itself every 100 ms to refresh the label and
 * bar. currentPosition and duration are shared by the click handler, the updater and the skip
 * checks, and onDestroyView removes the updater before stopping and releasing the player.
 */
package com.lanrorex.sundarkand.screen;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.prefs.PreferenceStore;
import com.lanrorex.sundarkand.text.AnalyticsHelper;
import com.lanrorex.sundarkand.text.AppUtils;

import java.util.concurrent.TimeUnit;

/**
 * A simple {@link Fragment} subclass.
 */
public class AudioFragment extends Fragment implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    private ImageView forwardButton, backwardButton, logoView;
    private ImageView playButton;
    private TextView currentTimeView, durationView;
    private SeekBar seekBar;
    private AnalyticsHelper tracker;
    /**
     * True from a play press that started playback until the next pause or completion; onClick
     * uses it to decide whether the play button pauses or starts.
     */
    private boolean playing = false;
    /**
     * Both hold milliseconds as returned by MediaPlayer; currentPosition is refreshed by
     * progressUpdater while playing and moved by the skip buttons.
     */
    private double currentPosition = 0, duration = 0;
    /**
     * Set to 1 after the first start, so the seek bar's maximum is assigned only once, from the
     * duration read in onCreateView.
     */
    public int maxInitialized = 0;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment, so progressUpdater runs on that thread.
     */
    private Handler handler = new Handler();

    private MediaPlayer player;
    AdView adView;

    /**
     * Skip distances are in milliseconds, the unit seekTo takes, so 10000 is ten seconds.
     */
    private int forwardStep = 10000;
    private int backwardStep = 10000;
    /**
     * Starts empty, so a missing preference reaches the default branch of prepareTrack.
     */
    private String selectedTrack ="";

    public AudioFragment() {
        // Required empty public constructor
    }

    /**
     * Maps the stored selection "1" to "5" to a raw audio resource and replaces player with a new
     * instance. Any other value calls finish() on getActivity() and leaves player as it was, which is still
     * null the first time through.
     */
    private void prepareTrack(String selectedTrack) {
        switch (selectedTrack) {
            case "1":
                player = MediaPlayer.create(getActivity(), R.raw.sundarkand_full);
                break;
            case "2":
                player = MediaPlayer.create(getActivity(), R.raw.ramayan_aarti);
                break;
            case "3":
                player = MediaPlayer.create(getActivity(), R.raw.hanuman_chalisa);
                break;
            case "4":
                player = MediaPlayer.create(getActivity(), R.raw.hanuman_arti);
                break;
            case "5":
                player = MediaPlayer.create(getActivity(), R.raw.bajrang_baan);
                break;
            default:
                getActivity().finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_audio, container, false);
        logoView = (ImageView) view.findViewById(R.id.logo);
        // A failure while setting up the logo does not stop the rest of the screen from being
        // built.
        try {
            AppUtils.setupLogo(logoView);
        } catch (Exception e) {
            // ignored
        }
        tracker = new AnalyticsHelper(getActivity());
        tracker.logEvent("AudioScreenOpen", "audio_screen open", "");

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        playButton = (ImageView) view.findViewById(R.id.play);
        currentTimeView = (TextView) view.findViewById(R.id.txt1);
        durationView = (TextView) view.findViewById(R.id.txt2);
        forwardButton = (ImageView) view.findViewById(R.id.forward);
        backwardButton = (ImageView) view.findViewById(R.id.backward);

        PreferenceStore prefStore = new PreferenceStore(getActivity());
        if (prefStore.getString("sundarkand")!=null) {
            selectedTrack = prefStore.getString("sundarkand");
        }

        // Must run before the try block below, which reads the duration and position from the
        // player this creates.
        prepareTrack(selectedTrack);

        try {
            duration = player.getDuration();
            currentPosition = player.getCurrentPosition();

            // The long recording is shown as hours:minutes:seconds and the others as
            // minutes:seconds, with no zero padding. For 3723000 ms, toHours gives 1, toMinutes
            // gives 62 minus 60 = 2, and toSeconds gives 3723 minus 3720 = 3, so the label reads
            // "1:2:3".
            if ("1".equals(selectedTrack)) {
                long aLong = (long) duration;
                durationView.setText(String.format("%d:%d:%d",
                        TimeUnit.MILLISECONDS.toHours(aLong),
                        TimeUnit.MILLISECONDS.toMinutes(aLong) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(aLong)),
                        TimeUnit.MILLISECONDS.toSeconds(aLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong))));

                long aLong1 = (long) currentPosition;
                currentTimeView.setText(String.format("%d:%d:%d",
                        TimeUnit.MILLISECONDS.toHours(aLong1),
                        TimeUnit.MILLISECONDS.toMinutes(aLong1) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(aLong1)),
                        TimeUnit.MILLISECONDS.toSeconds(aLong1) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong1))));
            } else {
                // For 65000 ms, toMinutes gives 1 and the seconds are 65 minus 60 = 5, shown as
                // "1:5".
                long aLong = (long) duration;
                durationView.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(aLong),
                        TimeUnit.MILLISECONDS.toSeconds(aLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong))));

                long aLong1 = (long) currentPosition;
                currentTimeView.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(aLong1),
                        TimeUnit.MILLISECONDS.toSeconds(aLong1) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong1))));
            }
        } catch (Exception e) {
            // Any failure in this block, such as no player having been created, is sent as an
            // analytics event, and the labels keep their layout text.
            tracker.logEvent("AudioScreen_Exception","" + e.getMessage(),"");
        }

        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // No change listener is attached, so the bar only shows the progress set by onClick and
        // progressUpdater.
        seekBar.setClickable(false);
        playButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {

        try {
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                // cancelPendingInputEvents exists only from API level 19 (KITKAT), hence the
                // version check.
                seekBar.cancelPendingInputEvents();
            }
            // Any exception is printed so that super.onDestroyView() still runs.
            handler.removeCallbacks(progressUpdater);
            player.stop();
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backward:
                tracker.logEvent("AudioScreen_click_backward_button", "AudioScreen_click_backward_button", "");
                // Skips act only while audio is playing; when paused, the press is logged and
                // nothing else happens.
                if (player.isPlaying()) {
                    // The target must be strictly positive. From 15000 ms the seek goes to 5000,
                    // but from 8000 ms the result of -2000 leaves the position unchanged rather
                    // than clamping to 0.
                    if (((int) currentPosition - backwardStep) > 0) {
                        currentPosition = currentPosition - backwardStep;
                        player.seekTo((int) currentPosition);
                    }
                }
                break;
            case R.id.forward:
                tracker.logEvent("AudioScreen_click_forward_button", "AudioScreen_click_forward_button", "");
                if (player.isPlaying()) {
                    // Forward is allowed up to exactly the duration. With a duration of 60000 and
                    // a position of 52000, the target of 62000 is refused.
                    if (((int) currentPosition + forwardStep) <= duration) {
                        currentPosition = currentPosition + forwardStep;
                        player.seekTo((int) currentPosition);
                    }
                }
                break;
            case R.id.play:
                tracker.logEvent("AudioScreen_click_play_button", "AudioScreen_click_play_button", "");
                if (playing) {
                    playing = false;
                    handler.removeCallbacks(progressUpdater);
                    playButton.setImageResource(R.drawable.play);
                    try {
                        player.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // onCompletion does not reset this flag, so a new player for the same track
                    // keeps the earlier maximum.
                    if (maxInitialized == 0) {
                        seekBar.setMax((int) duration);
                        maxInitialized = 1;
                    }

                    seekBar.setProgress((int) currentPosition);
                    // The first refresh comes 100 ms later. The completion listener is set on
                    // every start because onCompletion replaces the player object with one that
                    // has no listener.
                    handler.postDelayed(progressUpdater, 100);
                    player.setOnCompletionListener(this);
                    playing = true;
                    playButton.setImageResource(R.drawable.pause);
                    try {
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // Stops the updater first so that it does not read the position from the player
            // released on the next line.
            handler.removeCallbacks(progressUpdater);
            mp.release();
            playing = false;
            playButton.setImageResource(R.drawable.play);
            // Creates a new player for the same selection, so the next play press starts from the
            // beginning; currentPosition keeps its last value until progressUpdater runs again.
            prepareTrack(selectedTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every 100 ms it reads the player position, refreshes the time label with the same formats as
     * onCreateView(), moves the seek bar, and reposts itself on handler.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reads straight from the player, so positions set by the skip buttons are picked up
            // here as well.
            currentPosition = player.getCurrentPosition();
            if ("1".equals(selectedTrack)) {
                long aLong = (long) currentPosition;
                currentTimeView.setText(String.format("%d:%d:%d",
                        TimeUnit.MILLISECONDS.toHours(aLong),
                        TimeUnit.MILLISECONDS.toMinutes(aLong) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(aLong)),
                        TimeUnit.MILLISECONDS.toSeconds(aLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong))));
            } else {
                long aLong = (long) currentPosition;
                currentTimeView.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(aLong),
                        TimeUnit.MILLISECONDS.toSeconds(aLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong))));
            }
            seekBar.setProgress((int) currentPosition);
            // Reposting keeps the loop alive until handler.removeCallbacks runs in onClick,
            // onCompletion or onDestroyView.
            handler.postDelayed(this, 100);
        }
    };

    /**
     * super.onResume() runs before adView, while onPause() and onDestroy() below call adView before their super call.
     */
    @Override
    public void onResume() {
        super.onResume();
        // adView is assigned in onCreateView, so the null checks here and below cover lifecycle
        // calls made before a view exists.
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
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
