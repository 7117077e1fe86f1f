/*
 * Robolectric tests for the menu screen. Each text button must store its code and open
 * TabActivity. The share button must send the store link, tv_share must raise RateDialog, and
 * tv_other_apps must search the store. Back must clear the store and finish. When no app can take
 * a share or store intent, the screen must stay open.
 */
package com.lanrorex.sundarkand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.prefs.PreferenceStore;
import com.lanrorex.sundarkand.text.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start, resume and visible, so the buttons are laid out and
        // clickable.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the view and flushes queued main-looper work. It then pops the next started intent,
     * or returns null if none. Because each call consumes that intent, later checks only see
     * activities started after it.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTextButtonStoresItsCodeAndOpensTabScreen() {
        // The button at index i must store String.valueOf(i + 1): tv_sundarkand is "1", tv_chalisa
        // "3" and tv_bajrang_baan "5".
        int[] ids = {R.id.tv_sundarkand, R.id.tv_ramayan_aarti, R.id.tv_chalisa, R.id.tv_hanuman_aarti, R.id.tv_bajrang_baan};
        for (int i = 0; i < ids.length; i++) {
            Intent next = click(ids[i]);
            assertEquals(String.valueOf(i + 1), new PreferenceStore(activity).getString("sundarkand"));
            assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        }
        // The FirebaseAnalytics stub logs the event name, a space and the params under its tag. A
        // prefix match on the name is therefore enough, and anyMatch allows other events in the
        // same log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("MainScreen_click_bajrang_baan_button")));
    }

    @Test
    public void shareSendsStoreLinkAndOpensNoTabScreen() {
        Intent share = click(R.id.fab);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanrorex.sundarkand"));
        // The share click's intent was already popped by click, so null here proves it started
        // only one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareAndStoreLinksWithNoAppToTakeThemStayOnMenu() {
        // With checkActivities on, an intent that no activity resolves makes startActivity throw
        // ActivityNotFoundException instead of recording it. That is why these clicks return null.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(click(R.id.fab));
        assertNull(click(R.id.tv_other_apps));
        // The rate button in the dialog raised by tv_share meets the same missing store app, and
        // RateDialog's catch keeps the activity from finishing.
        click(R.id.tv_share);
        ((RateDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateShowsDialogWhoseRateButtonOpensStorePage() {
        // tv_share starts nothing itself; only the dialog's positive button starts the store page.
        assertNull(click(R.id.tv_share));
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Flushes posted work so the intent started by the button is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.lanrorex.sundarkand", market.getDataString());
    }

    @Test
    public void otherAppsSearchesThePublisher() {
        Intent search = click(R.id.tv_other_apps);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString().startsWith("market://search?q=pub:"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClearsStoreAndFinishes() {
        click(R.id.tv_chalisa);
        // A code is stored first, so the null that follows proves onBackPressed cleared it rather
        // than it never being written.
        activity.onBackPressed();
        assertNull(new PreferenceStore(activity).getString("sundarkand"));
        assertTrue(activity.isFinishing());
    }
}
