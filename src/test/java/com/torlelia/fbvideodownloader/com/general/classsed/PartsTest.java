/*
 * Robolectric tests of the database helper, the network check and the two list adapters, each on a
 * fresh application. They check the fallback each setting reads once its table is emptied, and the
 * row a new database already holds in history and in favourites. They also check deletion by time
 * stamp, by URL and day, by URL, or all at once, and how adapter rows show labels, sizes and the
 * ticked colour.
 */
package com.torlelia.fbvideodownloader.com.general.classsed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlelia.fbvideodownloader.R;
import com.torlelia.fbvideodownloader.youtube_history.Adapter_show_youtube_history_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** The public parts that no screen reaches in full. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MySQLiteHelper_YouTube db = new MySQLiteHelper_YouTube(app);
    /**
     * Same dd-MM-yyyy form the helper stores as each row's date.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    @Test
    public void settingsKeepTheLastValueAndFallBackWhenEmpty() {
        // A fresh database reads Pakistan. An added name is read back, and after the drop the
        // getter falls back to Pakistan.
        assertEquals("Pakistan", db.Get_Country_Name());
        db.Add_Country_Name("Germany");
        assertEquals("Germany", db.Get_Country_Name());
        db.Drop_Country_Name();
        assertEquals("Pakistan", db.Get_Country_Name());

        assertEquals("english", db.Get_APP_Language());
        db.Set_Language("urdu");
        assertEquals("urdu", db.Get_APP_Language());
        db.Drop_Language_Table();
        assertEquals("english", db.Get_APP_Language());

        // The popup flag reads "true" at first but "false" once its table is dropped. So "true" is
        // a stored row, and an empty table means "false".
        assertEquals("true", db.Is_Show_YouTube_Popup());
        db.Drop_YouTube_Popup_Status();
        assertEquals("false", db.Is_Show_YouTube_Popup());
        db.Add_YouTube_Popup_Status("true");
        assertEquals("true", db.Is_Show_YouTube_Popup());
    }

    @Test
    public void favouritesAreListedAndDeletedByTimeUrlOrAll() {
        // Saved favourites follow the seeded Titanic Movie row, each dated today.
        db.SaveYouTubeFavoriteUrl("https://youtu.be/a", "A");
        db.SaveYouTubeFavoriteUrl("https://youtu.be/b", "B");
        assertEquals(Arrays.asList("https://www.youtube.com/watch?v=cMVi953awHQ", "https://youtu.be/a", "https://youtu.be/b"),
                db.Get_Youtube_Favorite_List_URL());
        assertEquals(Arrays.asList("Titanic Movie", "A", "B"), db.Get_Youtube_Favorite_List_Name());
        assertEquals(Arrays.asList("22-09-2017", today, today), db.Get_Youtube_Favorite_List_Date());
        // IDs are the date followed by a time, so a full stamp picks out one row.
        assertTrue(db.Get_Youtube_Favorite_List_ID().get(1).startsWith(today + " "));

        // Deleting by the seeded row's full stamp removes only that row, and
        // DropYoutubeFavouriteURL then removes a.
        db.Delete_YoutubeFavorite_Record_By_Date("22-09-2017 15:33:22");
        db.DropYoutubeFavouriteURL("https://youtu.be/a");
        assertEquals(Collections.singletonList("https://youtu.be/b"), db.Get_Youtube_Favorite_List_URL());
        db.Delete_YouTubeFavorite_All_History();
        assertEquals(0, db.Get_Youtube_Favorite_List_URL().size());
    }

    @Test
    public void historyIsCheckedForTodayAndDeletedByTimeUrlAndDayOrAll() {
        // The check matches both URL and today's date, so the seeded URL saved on an earlier day
        // does not count.
        assertFalse(db.Is_this_YouTube_Url_already_saved_for_today("https://youtu.be/a"));
        db.Save_YouTube_Url_Clicked("https://youtu.be/a", "A");
        db.Save_YouTube_Url_Clicked("https://youtu.be/b", "B");
        assertTrue(db.Is_this_YouTube_Url_already_saved_for_today("https://youtu.be/a"));
        assertFalse(db.Is_this_YouTube_Url_already_saved_for_today("https://www.youtube.com/watch?v=cMVi953awHQ"));
        assertEquals(Arrays.asList("Titanic Movie", "A", "B"), db.Get_Youtube_List_Name());
        assertEquals(Arrays.asList("22-09-2017", today, today), db.Get_Youtube_List_Date());

        // Removes a by URL and day. Then index 0's ID, the seeded row's stamp, removes that row
        // and leaves b.
        db.Delete_Single_Youtube_Record_By_URL_and_Date("https://youtu.be/a", today);
        db.Delete_Youtube_Record_By_Date(db.Get_Youtube_List_ID().get(0));
        assertEquals(Collections.singletonList("https://youtu.be/b"), db.Get_Youtube_List_URL());
        db.Delete_YouTube_All_History();
        assertEquals(0, db.Get_Youtube_List_URL().size());
    }

    @Test
    public void networkStatusFollowsTheActiveNetwork() {
        // Robolectric's default active network counts as connected; with no active network the
        // check is false.
        NetworkStatusClass status = new NetworkStatusClass(app);
        assertTrue(status.Check_Network_Status());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(status.Check_Network_Status());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadPopupRowsShowReadableLabelsAndTickTheChosenOne() {
        ListView parent = new ListView(app);
        // The third argument, 1, is the ticked row. The two lists give labels and sizes by
        // position.
        Adapter_show_youtube_download_popup adapter = new Adapter_show_youtube_download_popup(app, 0, 1,
                new ArrayList<>(Arrays.asList("720p dash", "1080p dash", "144p")), new ArrayList<>(Arrays.asList("2.0 MB", "5.0 MB", "")));
        View first = adapter.getView(0, null, parent);
        View ticked = adapter.getView(1, null, parent);
        // For example, "720p dash" becomes "1280×720 (WEBM)" while "1080p dash" becomes "1920×1080
        // (MP4 1080 HD)".
        assertEquals("1280×720 (WEBM)", text(first, R.id.text_time));
        assertEquals("2.0 MB", text(first, R.id.textView9));
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.text_time)).getCurrentTextColor());
        assertEquals("1920×1080 (MP4 1080 HD)", text(ticked, R.id.text_time));
        // The ticked row colours its size #ff3322, while row 0's label stays black.
        assertEquals(Color.parseColor("#ff3322"), ((TextView) ticked.findViewById(R.id.textView9)).getCurrentTextColor());
        // A label with no mapping is shown as it stands.
        assertEquals("144p", text(adapter.getView(2, null, parent), R.id.text_time));
    }

    @Test
    public void historyListRowsShowNameAndUrl() {
        // The first list fills text_time and the second fills textView9, the same way
        // Download_Detail_Activity shows titles and statuses.
        Adapter_show_youtube_history_list adapter = new Adapter_show_youtube_history_list(app, 0,
                new ArrayList<>(Arrays.asList("A", "B")), new ArrayList<>(Arrays.asList("https://youtu.be/a", "https://youtu.be/b")));
        View row = adapter.getView(1, null, new ListView(app));
        assertEquals(2, adapter.getCount());
        assertEquals("B", text(row, R.id.text_time));
        assertEquals("https://youtu.be/b", text(row, R.id.textView9));
    }
}
