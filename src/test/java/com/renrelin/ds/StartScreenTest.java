package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launchWithNoChannelEndsInTheGamePage() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(AppDriver.answerPermissions(start, true));
        AppDriver.idle(1500);
        assertTrue(start.isFinishing());
        MainActivity main = (MainActivity) AppDriver.followStarted(start);
        AppDriver.idle(500);
        assertEquals("file:///android_asset/game/gameIndex.html",
                shadowOf(main.getWebView()).getLastLoadedUrl().split("\\?")[0]);
    }
}
