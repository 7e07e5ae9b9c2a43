/*
 * Robolectric tests of the video screen against a local stub site built from files under
 * stubs/youtube_site/videos. Each test stores the feed URL in the singleton, builds
 * YouTubeActivity and feeds it page finishes and clicks. A watch-page finish starts background
 * fetching of title, duration and formats. waitFor polls until the fetching status reads
 * fetching_released, and then the popup lists formats and sizes. Downloads are read back from
 * DownloadManager's shadow, and favourites, history and settings from the database. The legacy
 * storage shadow lets downloads land in a named folder under external storage.
 */
package com.torlelia.fbvideodownloader;

import static com.torlelia.fbvideodownloader.TestSupport.byText;
import static com.torlelia.fbvideodownloader.TestSupport.pageFinished;
import static com.torlelia.fbvideodownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torlelia.fbvideodownloader.com.general.classsed.SingletonClass;
import com.torlelia.fbvideodownloader.youtube_history.YouTubeHistory_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import youtube_site.YouTubeSite;

/**
 * Swaps in LegacyStorageRequestShadow so setDestinationInExternalPublicDir accepts any folder name
 * under external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageRequestShadow.class)
public class YouTubeActivityTest {
    private static final String FEED = "https://www.youtube.com/feed/trending";
    private static final String WATCH = "https://www.youtube.com/watch?v=sampleVideo1";
    /**
     * Started fresh for each test in openVideoScreen and stopped in stopSite.
     */
    private YouTubeSite site;
    private YouTubeActivity screen;

    @Before
    public void openVideoScreen() throws Exception {
        site = new YouTubeSite(new File("stubs/youtube_site/videos"), 0);
        // The stub's address is handed over through the youtube.url system property, which
        // stopSite clears again.
        System.setProperty("youtube.url", site.url());
        // Granted up front so the download icon opens the popup. downloadIconActsByStatus denies
        // it later to check the refusal toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SingletonClass.getInstance().setYoutubeURL(FEED);
        screen = Robolectric.buildActivity(YouTubeActivity.class).setup().get();
        // setup() loads whatever URL the singleton holds. The feed finish that follows is the
        // start page that back later returns to.
        assertEquals(FEED, shadowOf(screen.webView).getLastLoadedUrl());
        pageFinished(screen.webView, FEED);
    }

    @After
    public void stopSite() {
        site.stop();
        // Cleared so no later test sees this stub's address.
        System.clearProperty("youtube.url");
    }

    /** A watch page finishes; waits until the popup is open and every size has arrived. */
    private ListView openWatchPage() throws Exception {
        // The icon shows as soon as a watch page finishes. The popup opens only after the
        // background fetch, which is why waitFor idles the looper until the status turns
        // fetching_released.
        pageFinished(screen.webView, WATCH);
        assertEquals(View.VISIBLE, screen.downloadIV.getVisibility());
        waitFor(() -> screen.youtube_video_url_fetching_status.equals("fetching_released"));
        assertTrue(screen.dialog.isShowing());
        return (ListView) screen.dialog.findViewById(R.id.listview_popup);
    }

    /**
     * Builds the row view fresh from the adapter and reads the text of one TextView by its id.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void watchPageGivesTitleDurationFormatsAndSizesInThePopup() throws Exception {
        ListView list = openWatchPage();
        // The stub's title holds a colon, quotes, a bar and a question mark. The file names below
        // drop all of them, which leaves two spaces where " | " stood.
        String title = "Sample: river \"timelapse\" | 4K?";
        assertEquals(title, ((TextView) screen.dialog.findViewById(R.id.textView5)).getText().toString());
        // The duration is shown as hours, minutes and seconds.
        assertEquals("01:02:05", ((TextView) screen.dialog.findViewById(R.id.textView8)).getText().toString());
        // Three formats are listed: two video sizes and an audio stream.
        assertEquals(Arrays.asList("360p", "720p", "Audio 128 kbit/s dash"), screen.video_frame_size_lst);
        // Each name is the cleaned title, then the format's extension, then a second ".mp4". The
        // audio entry therefore ends in ".m4a.mp4".
        assertEquals(Arrays.asList("Sample river timelapse  4K.mp4.mp4", "Sample river timelapse  4K.mp4.mp4",
                "Sample river timelapse  4K.m4a.mp4"), screen.video_name_lst);
        assertEquals(3, list.getCount());
        // Rows turn format labels into readable text, each with its size.
        assertEquals("640×360 (MP4 360p)", row(list, 0, R.id.text_time));
        assertEquals("457.0KB", row(list, 0, R.id.textView9));
        assertEquals("1280×720 (MP4 720 HD)", row(list, 1, R.id.text_time));
        assertEquals("1.0 MB", row(list, 1, R.id.textView9));
        assertEquals("Mp3 Audio", row(list, 2, R.id.text_time));
        assertEquals("99.0KB", row(list, 2, R.id.textView9));

        // the visit is saved once a day
        pageFinished(screen.webView, FEED);
        // The same watch page is opened again after returning to the feed. History holds two rows,
        // the seeded one and this visit, so a same-day repeat is not saved twice.
        openWatchPage();
        assertEquals(2, screen.db.Get_Youtube_List_URL().size());
        // Index 1 is used because index 0 is the row a fresh database is seeded with.
        assertEquals(title, screen.db.Get_Youtube_List_Name().get(1));
    }

    @Test
    public void pageWithoutPlayerDataGoesWrongPath() throws Exception {
        // A page with no player data ends in the error toast, and no popup opens.
        pageFinished(screen.webView, "https://youtu.be/missingVideo");
        waitFor(() -> "Some thing went wrong, Please try another video".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void otherPagesHideTheDownloadIcon() throws Exception {
        openWatchPage();
        // Leaving a watch page hides the icon and closes a popup that is still open.
        pageFinished(screen.webView, "https://www.youtube.com/channel/sample");
        assertEquals(View.GONE, screen.downloadIV.getVisibility());
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void downloadIconActsByStatus() throws Exception {
        pageFinished(screen.webView, WATCH);
        // The same page is reported twice, and the icon click comes while the fetch still runs.
        pageFinished(screen.webView, WATCH); // the WebView may report the same page twice
        screen.downloadIV.performClick();
        // A click during the fetch shows the loading layout instead of a popup.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_layout).getVisibility());
        waitFor(() -> screen.youtube_video_url_fetching_status.equals("fetching_released"));
        screen.dialog.dismiss();
        // Once the fetch is released, a click reopens the popup from the data already fetched.
        screen.downloadIV.performClick();
        assertTrue(screen.dialog.isShowing());

        screen.dialog.dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, the icon only shows a toast.
        screen.downloadIV.performClick();
        assertFalse(screen.dialog.isShowing());
        assertEquals("Please accept Media, Photo Permission to downlaod this video", ShadowToast.getTextOfLatestToast());
    }

    /** What the screen handed DownloadManager: uri, title and destination of each download. */
    private List<String> downloads() {
        // One string per download: source URL, title and local URI, separated by spaces.
        Cursor cursor = ((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        List<String> downloads = new ArrayList<>();
        while (cursor.moveToNext()) {
            downloads.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)) + " " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))
                    + " " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
        }
        return downloads;
    }

    @Test
    public void downloadSendsTheTickedFormat() throws Exception {
        ListView list = openWatchPage();
        // Download with no row clicked sends the format ticked by default, row 0.
        screen.dialog.findViewById(R.id.button).performClick();
        String name = "Sample river timelapse  4K";
        // Files go to VideoBaba/YoutubeVideos under external storage, made through the legacy
        // shadow.
        String folder = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "VideoBaba/YoutubeVideos")) + "/";
        assertEquals(Arrays.asList(site.url() + "/videoplayback?v=sampleVideo1&itag=18&clen=456789 " + name + ".mp4.mp4 "
                + folder + name + ".mp4.mp4"), downloads());
        // The popup closes once the request is queued.
        assertFalse(screen.dialog.isShowing());

        screen.downloadIV.performClick();
        list = (ListView) screen.dialog.findViewById(R.id.listview_popup);
        // Clicking row 2 ticks the audio format. Its label turns #ff3322 and row 0's label goes
        // back to black.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(Color.parseColor("#ff3322"), ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.text_time)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_time)).getCurrentTextColor());
        screen.dialog.findViewById(R.id.button).performClick();
        // A second request is added next to the first. contains is used because the order of rows
        // is not checked.
        assertEquals(2, downloads().size());
        assertTrue(downloads().contains(site.url() + "/videoplayback?v=sampleVideo1&itag=140&clen=98765 " + name + ".m4a.mp4 "
                + folder + name + ".m4a.mp4"));
    }

    @Test
    public void favouriteAsksFirstUntilToldNotToThenRefusesDuplicates() throws Exception {
        openWatchPage();
        // With the ask-first flag on, Favourite opens a confirm dialog.
        screen.dialog.findViewById(R.id.button2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ((CheckBox) confirm.findViewById(R.id.checkBox)).setChecked(true);
        // Ticking the confirm's box stores the flag as "false" at once, before any button is
        // pressed.
        assertEquals("false", screen.db.Is_Show_YouTube_Popup());
        // Confirming saves the watch URL after the seeded favourite, at index 1.
        confirm.findViewById(R.id.button2).performClick();
        assertEquals("Link saved to your Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(WATCH, screen.db.Get_Youtube_Favorite_List_URL().get(1));

        // The flag is now off, so a second Favourite press opens no new dialog. It is refused as a
        // duplicate, and the list stays at two.
        screen.downloadIV.performClick();
        screen.dialog.findViewById(R.id.button2).performClick();
        assertEquals(screen.dialog, ShadowDialog.getLatestDialog());
        assertEquals("This Link is already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.db.Get_Youtube_Favorite_List_URL().size());
    }

    @Test
    public void backReturnsToTheStartPageAfterEachVideoThenHome() {
        // Back from any non-start page loads the start page again. Back on the start page goes to
        // the main screen and finishes.
        String a = "https://www.youtube.com/channel/a";
        String b = "https://www.youtube.com/channel/b";
        pageFinished(screen.webView, a);
        screen.onBackPressed();
        assertEquals(FEED, shadowOf(screen.webView).getLastLoadedUrl());
        pageFinished(screen.webView, FEED);
        pageFinished(screen.webView, b);
        screen.onBackPressed();
        assertEquals(FEED, shadowOf(screen.webView).getLastLoadedUrl());
        pageFinished(screen.webView, FEED);
        screen.onBackPressed();
        assertEquals(Main_Screen_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private Intent click(String text) {
        byText(screen, text).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void bottomButtonsOpenTheirScreens() {
        pageFinished(screen.webView, WATCH);
        // A watch page is open while the bottom buttons start their screens.
        assertEquals(Setting_Activity.class.getName(), click("Settings").getComponent().getClassName());
        assertEquals(Download_Detail_Activity.class.getName(), click("Downloads").getComponent().getClassName());
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, click("All files").getAction());
        assertEquals(YouTubeHistory_Activity.class.getName(), click("History").getComponent().getClassName());
        // The singleton still holds the watch URL after History.
        assertEquals(WATCH, SingletonClass.getInstance().getYoutubeURL());
        assertEquals(Main_Screen_Activity.class.getName(), click("Home").getComponent().getClassName());
    }

    @Test
    public void settingsBoxTurnsTheFavouriteConfirmOffAndOnAgain() throws Exception {
        openWatchPage();
        // Settings is built while the popup is open and reads the flag, country and language from
        // the same database.
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        assertEquals("Country: Pakistan", ((TextView) settings.findViewById(R.id.textView10)).getText().toString());
        assertEquals("Language: english", ((TextView) settings.findViewById(R.id.textView11)).getText().toString());
        CheckBox box = (CheckBox) settings.findViewById(R.id.checkBox);
        // The box starts ticked because the flag reads "true" on a fresh database.
        assertTrue(box.isChecked());
        // Unticking turns the confirm off. Favourite then saves at once, and the latest dialog is
        // still the popup.
        box.performClick();
        screen.dialog.findViewById(R.id.button2).performClick();
        assertEquals(screen.dialog, ShadowDialog.getLatestDialog());
        assertEquals(WATCH, screen.db.Get_Youtube_Favorite_List_URL().get(1));

        // Ticking again brings the confirm back; it is recognised by its checkbox.
        box.performClick();
        screen.downloadIV.performClick();
        screen.dialog.findViewById(R.id.button2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.checkBox) != null);
    }

    @Test
    public void downloadShowsInTheDownloadListWithItsStatus() throws Exception {
        openWatchPage();
        screen.dialog.findViewById(R.id.button).performClick();
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query());
        cursor.moveToNext();
        // The shadow's request for that id lets the test set the status directly.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))));
        request.setStatus(DownloadManager.STATUS_RUNNING);

        // Built from the intent the Downloads button starts. It lists the one queued download with
        // the word for STATUS_RUNNING.
        Download_Detail_Activity detail = Robolectric.buildActivity(Download_Detail_Activity.class, click("Downloads")).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.listview_downloads);
        assertEquals(1, list.getCount());
        assertEquals("Sample river timelapse  4K.mp4.mp4", row(list, 0, R.id.text_time));
        assertEquals("running", row(list, 0, R.id.textView9));
    }

    @Test
    public void otherStartPagesOpenTheVideoScreenOnTheirUrl() {
        // The country is replaced so each start page's URL carries the stored name.
        screen.db.Drop_Country_Name();
        screen.db.Add_Country_Name("Germany");
        Google_Activity google = Robolectric.buildActivity(Google_Activity.class).setup().get();
        assertEquals("https://www.google.co.in/search?q=Germany popular video&source=lnms&tbm=vid", shadowOf(google.webView).getLastLoadedUrl());
        // Google_Activity is also a video screen, so a watch-page finish shows the icon there too.
        pageFinished(google.webView, WATCH);
        assertEquals(View.VISIBLE, google.downloadIV.getVisibility());
        assertEquals("https://www.youtube.com/results?search_query=Germany popular video",
                shadowOf(Robolectric.buildActivity(LoadMore_Activity.class).setup().get().webView).getLastLoadedUrl());
        // The Facebook start page appends the singleton's video id.
        SingletonClass.getInstance().setVideoID("12345");
        assertEquals("https://www.facebook.com/watch/?v=12345",
                shadowOf(Robolectric.buildActivity(Facebook_Downloader_Activity.class).setup().get().webView).getLastLoadedUrl());
    }
}
