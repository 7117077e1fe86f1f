/*
 * Checks SplashActivity's timing. The logo and title animations are set during create, nothing
 * starts before the delay runs out, and after AppConstants.delayMillis the activity opens
 * MainActivity and finishes itself.
 */
package com.lanrorex.sundarkand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanrorex.sundarkand.R;
import com.lanrorex.sundarkand.text.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void animatesThenOpensMenuAfterDelay() {
        // Only create() runs here so the animations can be checked before the activity starts and
        // resumes.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertNotNull(splash.findViewById(R.id.img).getAnimation());
        assertNotNull(splash.findViewById(R.id.txt).getAnimation());
        controller.start().resume().visible();
        // Right after resume, no activity may have started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper by exactly delayMillis, 3000 ms, runs the delayed start; a
        // shorter idle would leave the intent null.
        ShadowLooper.idleMainLooper(AppConstants.delayMillis, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
