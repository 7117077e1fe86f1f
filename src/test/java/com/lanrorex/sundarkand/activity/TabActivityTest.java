/*
 * Drives TabActivity through Robolectric. Each test stores a text code in the preference store and
 * sets the length ShadowMediaPlayer reports. It then builds the activity and looks up its
 * AudioFragment and DetailFragment. The tests cover the title and tabs, the duration format,
 * playback with its skip limits and completion, release on teardown, the reading layout for each
 * code, the zoom cycle and the network-gated banner. Each open replaces controller, so later
 * lookups see only the newest activity.
 */
package com.lanrorex.sundarkand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.prefs.PreferenceStore;
import com.lanrorex.sundarkand.screen.AudioFragment;
import com.lanrorex.sundarkand.screen.DetailFragment;
import com.lanrorex.sundarkand.text.SundarkandText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The text screen as MainActivity opens it, with the code stored and the host's player told the
 * media's length.
 */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    private ActivityController<TabActivity> controller;

    /**
     * Both the media length and the code must be set before setup. The screen reads them while it
     * is built, as the duration text checked right after open shows. The 0 is the preparation
     * delay, so preparing completes at once.
     */
    private void open(String code, final int durationMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        new PreferenceStore(RuntimeEnvironment.getApplication()).putString("sundarkand", code);
        controller = Robolectric.buildActivity(TabActivity.class).setup();
    }

    /**
     * Returns the first attached fragment of the type. If none is attached, it fails the test with
     * the type as the message.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    /**
     * Advancing main-looper time also advances the shadow player's position and runs delayed posts
     * such as the position poll.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the drawable resource that the ImageView's current image was created from, so icon
     * changes can be compared with R.drawable ids.
     */
    private static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleTabsAndHomeCloses() {
        open("3", 185000);
        TabActivity activity = controller.get();
        assertEquals(activity.getString(R.string.chalisha), activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("संगीत", tabs.getTabAt(0).getText());
        assertEquals("पाठ", tabs.getTabAt(1).getText());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void durationShowsHoursOnlyForTheFirstText() {
        // 3725000 ms is 1 h 2 min 5 s, shown unpadded as 1:2:5, and the start position shows as
        // 0:0:0. Code "2" with 185000 ms, which is 3 min 5 s, shows 3:5 with no hours field.
        open("1", 3725000);
        assertEquals("1:2:5", text(fragment(AudioFragment.class).getView(), R.id.txt2));
        assertEquals("0:0:0", text(fragment(AudioFragment.class).getView(), R.id.txt1));
        open("2", 185000);
        assertEquals("3:5", text(fragment(AudioFragment.class).getView(), R.id.txt2));
    }

    @Test
    public void playPausesSkipsAndCompletes() {
        open("2", 185000);
        View audio = fragment(AudioFragment.class).getView();
        // Kept so that, after completion, the test can check the player was released.
        MediaPlayer first = ReflectionHelpers.getField(fragment(AudioFragment.class), "player");
        SeekBar seekBar = audio.findViewById(R.id.seekBar);

        // Skips act only while playing, so this click before play must leave the position
        // unchanged.
        audio.findViewById(R.id.forward).performClick(); // not playing: no skip
        audio.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.pause, icon(audio, R.id.play));
        assertEquals(185000, seekBar.getMax());
        // 2000 ms of looper time moves the position to 2000 ms. The text shows 0:2 and the seek
        // bar, whose max is the 185000 ms length, mirrors it.
        idle(2000);
        assertEquals("0:2", text(audio, R.id.txt1));
        assertEquals(2000, seekBar.getProgress());

        // Forward adds 10 s, so 2 s becomes 0:12. Backward takes it back to 0:2, and a second
        // backward would reach -8 s, so it is ignored.
        audio.findViewById(R.id.forward).performClick();
        idle(100);
        assertEquals("0:12", text(audio, R.id.txt1));
        audio.findViewById(R.id.backward).performClick();
        idle(100);
        assertEquals("0:2", text(audio, R.id.txt1));
        audio.findViewById(R.id.backward).performClick(); // would go below 0: no skip
        idle(100);
        assertEquals("0:2", text(audio, R.id.txt1));

        // A second play click pauses: the icon returns to play, and 5 s of looper time leaves the
        // position at 0:2.
        audio.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.play, icon(audio, R.id.play));
        idle(5000);
        assertEquals("0:2", text(audio, R.id.txt1));

        // After resuming at 2 s, another 178 s reaches 180 s (3:0). Forward would land on 190 s,
        // past the 185 s length, so it is ignored. Six more seconds pass the end, completion
        // resets the icon, and the player ends in END, its released state.
        audio.findViewById(R.id.play).performClick();
        idle(178000);
        audio.findViewById(R.id.forward).performClick(); // past the end: no skip
        idle(100);
        assertEquals("3:0", text(audio, R.id.txt1));
        idle(6000);
        assertEquals(R.drawable.play, icon(audio, R.id.play));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void leavingTheScreenReleasesThePlayerAndStopsPolling() {
        open("4", 185000);
        AudioFragment audio = fragment(AudioFragment.class);
        audio.getView().findViewById(R.id.play).performClick();
        MediaPlayer player = ReflectionHelpers.getField(audio, "player");
        TextView position = audio.getView().findViewById(R.id.txt1);
        // Tearing the activity down through pause, stop and destroy must leave the player
        // released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Blanking the text and then idling 1 s shows whether any poll still writes the position;
        // it must stay empty.
        position.setText("");
        idle(1000);
        assertEquals("", position.getText().toString()); // the position poll has stopped
    }

    @Test
    public void readingShowsPassagesForTheFirstTextAndOneStringElse() {
        // Code "1" hides the single txt view and shows the ll_sundarkand group of passage views.
        // Code "4" shows its one string resource in txt and hides the group.
        open("1", 3725000);
        View detail = fragment(DetailFragment.class).getView();
        assertEquals(View.GONE, detail.findViewById(R.id.txt).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_sundarkand).getVisibility());
        assertEquals(Html.fromHtml(SundarkandText.verses).toString(), text(detail, R.id.txt1));
        assertEquals(Html.fromHtml(SundarkandText.text3).toString(), text(detail, R.id.txt12));

        open("4", 185000);
        detail = fragment(DetailFragment.class).getView();
        assertEquals(controller.get().getString(R.string.hanuman_ji_ki_aarti), text(detail, R.id.txt));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_sundarkand).getVisibility());
    }

    @Test
    public void zoomCyclesSizesAndIconsInScaledPixels() {
        // At xhdpi both density and scaled density are 2, so getTextSize's pixels are twice the sp
        // values: 36, 34 and 32 px are 18, 17 and 16 sp.
        RuntimeEnvironment.setQualifiers("xhdpi");
        open("3", 185000);
        View detail = fragment(DetailFragment.class).getView();
        TextView txt = detail.findViewById(R.id.txt);
        // Each click steps the size down to 32 px and then back up. The icon shows the direction
        // of the next step: zoom-out after 36 and 34 on the way down, zoom-in after 32 and 34 on
        // the way up, then zoom-out again at 36.
        float[] sizes = {36, 34, 32, 34, 36};
        int[] icons = {R.drawable.ic_zoom_out, R.drawable.ic_zoom_out, R.drawable.ic_zoom_in_white,
                R.drawable.ic_zoom_in_white, R.drawable.ic_zoom_out};
        for (int i = 0; i < sizes.length; i++) {
            detail.findViewById(R.id.txt_zoom).performClick();
            assertEquals(sizes[i], txt.getTextSize(), 0.01);
            assertEquals(icons[i], icon(detail, R.id.txt_zoom));
        }
        // For text "1" the zoom also reaches the passage views, so one click sets txt12 to 36 px.
        open("1", 3725000);
        detail = fragment(DetailFragment.class).getView();
        detail.findViewById(R.id.txt_zoom).performClick();
        assertEquals(36, ((TextView) detail.findViewById(R.id.txt12)).getTextSize(), 0.01);
    }

    @Test
    public void bannerOnlyWithConnectedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        open("2", 185000);
        assertEquals(View.VISIBLE, fragment(DetailFragment.class).getView().findViewById(R.id.adView).getVisibility());
        // With no active network, a newly opened screen hides the banner, while the first screen,
        // opened on the default connected network, showed it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("2", 185000);
        assertEquals(View.GONE, fragment(DetailFragment.class).getView().findViewById(R.id.adView).getVisibility());
    }
}
