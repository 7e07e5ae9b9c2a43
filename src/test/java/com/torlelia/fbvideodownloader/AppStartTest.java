/*
 * Drives start-up the way the launcher does. It resolves the package's launch intent and builds
 * that activity. It then builds the main screen from the intent the splash started. Finally it
 * advances 4000 ms of looper time to check that the splash layout gives way to the buttons and the
 * trending feed.
 */
package com.torlelia.fbvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start, as the launcher does it; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensMainScreenWithSplashThenButtons() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torlelia.fbvideodownloader");
        // The class name comes from the launcher entry. asSubclass throws if that entry is not a
        // Splash_Activity.
        Splash_Activity splash = (Splash_Activity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Splash_Activity.class), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash finishes itself right after starting the main screen.
        assertEquals(true, splash.isFinishing());

        // The main screen is built from the splash's own intent, so the call_from_splash_activity
        // extra reaches it.
        Main_Screen_Activity main = Robolectric.buildActivity(Main_Screen_Activity.class, next).setup().get();
        // While the splash layout shows, the refresh button stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.splash_layout).getVisibility());
        assertEquals(View.GONE, main.refreshBTN.getVisibility());

        // Runs every delayed post due within 4000 ms of looper time. The splash must be gone by
        // then and the feed requested.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(View.GONE, main.findViewById(R.id.splash_layout).getVisibility());
        assertEquals(View.VISIBLE, main.refreshBTN.getVisibility());
        assertEquals(View.VISIBLE, main.downloadBTN.getVisibility());
        String feed = shadowOf(main.webView).getLastLoadedUrl();
        assertEquals("https://www.youtube.com/feed/trending", feed);
        System.out.println("Main screen shown after the splash, feed loaded: " + feed);
    }
}
