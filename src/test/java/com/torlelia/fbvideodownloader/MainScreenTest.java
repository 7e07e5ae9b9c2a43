/*
 * Robolectric tests of the main screen. Each test builds a fresh Main_Screen_Activity, then fires
 * WebViewClient page finishes, button clicks, back presses and country-picker choices by hand. It
 * checks the loading layout, loaded URLs, started intents, toasts and the stored country. Page
 * events and finding a view by its text come from TestSupport.
 */
package com.torlelia.fbvideodownloader;

import static com.torlelia.fbvideodownloader.TestSupport.byText;
import static com.torlelia.fbvideodownloader.TestSupport.pageFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mukesh.countrypicker.CountryPicker;
import com.torlelia.fbvideodownloader.com.general.classsed.SingletonClass;
import com.torlelia.fbvideodownloader.youtube_history.YouTubeHistory_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Robolectric gives each test its own application and database. The country stored by one test is
 * therefore not seen by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The page the main screen loads at start and again on refresh.
     */
    private static final String FEED = "https://www.youtube.com/feed/trending";
    private ActivityController<Main_Screen_Activity> controller;
    private Main_Screen_Activity main;

    @Before
    public void openMainScreen() {
        // setup() runs create, start and resume and makes the window visible, so the feed load is
        // already requested when a test starts.
        controller = Robolectric.buildActivity(Main_Screen_Activity.class).setup();
        main = controller.get();
    }

    @Test
    public void firstPageFinishHidesLoadingAndLaterOneOpensTheVideoScreen() {
        // The loading layout stays up until the first page finish.
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        pageFinished(main.webView, FEED);
        assertEquals(View.GONE, main.mainLayout.getVisibility());
        assertFalse(main.isFinishing());

        // After the first finish, a finish on a watch URL counts as a chosen video. The URL goes
        // into the singleton, then the screen starts YouTubeActivity and finishes.
        String video = "https://m.youtube.com/watch?v=sampleVideo1";
        pageFinished(main.webView, video);
        assertEquals(video, SingletonClass.getInstance().getYoutubeURL());
        assertEquals(YouTubeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshReloadsTheFeedAndItsFinishStaysHere() {
        pageFinished(main.webView, FEED);
        // Refresh shows the loading layout and reloads the feed. The finish that follows is
        // handled like the first one, so the screen stays and loading hides.
        main.refreshBTN.performClick();
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertEquals(FEED, shadowOf(main.webView).getLastLoadedUrl());
        pageFinished(main.webView, FEED);
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, main.mainLayout.getVisibility());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinOneSecond() throws InterruptedException {
        // The first press only shows a toast. A real sleep of 1100 ms passes the one-second
        // window, so the next press counts as a first press again. Only the press right after it
        // exits.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press once time again to exit!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storagePermissionIsRequested() {
        // The permission request is made during setup, with WRITE_EXTERNAL_STORAGE first in its
        // list.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Opens the picker, clicks each row equal to the name, and returns the latest alert dialog,
     * which is the confirm. The idle() calls let the fragment transaction and the posted dialog
     * run.
     */
    private AlertDialog pickCountry(String name) {
        byText(main, "Country").performClick();
        shadowOf(main.getMainLooper()).idle();
        // COUNTRY_PICKER is the tag the screen shows the picker under.
        CountryPicker picker = (CountryPicker) main.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ListView list = (ListView) picker.getView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                // Position and id are both i, and no row view is passed.
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(main.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void countryIsStoredOnlyOnYes() {
        // A first finish hides loading, so the reload after Yes can be seen as loading shown
        // again.
        pageFinished(main.webView, FEED);
        AlertDialog confirm = pickCountry("Germany");
        // Opening the picker toasts the stored country, which is Pakistan on a fresh database.
        assertEquals("Your current country selection is :Pakistan", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith("Germany"));
        // Yes stores Germany and reloads the feed behind the loading layout.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertEquals(FEED, shadowOf(main.webView).getLastLoadedUrl());

        // A new screen reads the stored country into your_country.
        main = Robolectric.buildActivity(Main_Screen_Activity.class).setup().get();
        assertEquals("Germany", main.your_country);
        // No leaves the stored country unchanged.
        pickCountry("Japan").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("Germany", main.db.Get_Country_Name());
    }

    private Intent click(String text) {
        byText(main, text).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // The YouTube button also puts the feed URL in the singleton before starting the video
        // screen.
        assertEquals(YouTubeActivity.class.getName(), click("YouTube").getComponent().getClassName());
        assertEquals(FEED, SingletonClass.getInstance().getYoutubeURL());
        assertEquals(Google_Activity.class.getName(), click("Google").getComponent().getClassName());
        assertEquals(Facebook_Downloader_Activity.class.getName(), click("Facebook").getComponent().getClassName());
        assertEquals(LoadMore_Activity.class.getName(), click("More").getComponent().getClassName());
        assertEquals(Setting_Activity.class.getName(), click("Settings").getComponent().getClassName());
        assertEquals(YouTubeHistory_Activity.class.getName(), click("History").getComponent().getClassName());
        assertEquals(Download_Detail_Activity.class.getName(), click("Downloads").getComponent().getClassName());
        // All files starts the system downloads view by its action, not by a class.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, click("All files").getAction());
    }

    @Test
    public void publicCallsLoadTheirPages() {
        // The argument does not appear in the loaded URL. That URL is the Google video search with
        // nothing before " popular video".
        main.LoadURL("ignored");
        assertEquals("https://www.google.co.in/search?q= popular video&source=lnms&tbm=vid", shadowOf(main.webView).getLastLoadedUrl());
        // stop_playing replaces the current page with a local asset URL.
        main.stop_playing();
        assertEquals("file:///android_asset/nonexistent.html", shadowOf(main.webView).getLastLoadedUrl());
    }
}
