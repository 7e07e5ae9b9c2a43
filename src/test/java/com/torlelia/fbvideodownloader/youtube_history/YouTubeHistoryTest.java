/*
 * Robolectric tests that drive YouTubeHistory_Activity against the app's YouTube tables. Rows are
 * inserted through the db helper, dated relative to today, before the activity is built and
 * resumed, so it reads them as it starts; a test that adds rows later must build the activity
 * again. The header and tapChild helpers go through the list's own adapter to read a group heading
 * or click a child row. Assertions cover headers, tab colours, started intents, the singleton's
 * URL, toasts and what is left in the tables.
 */
package com.torlelia.fbvideodownloader.youtube_history;

import static com.torlelia.fbvideodownloader.TestSupport.byText;
import static com.torlelia.fbvideodownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlelia.fbvideodownloader.R;
import com.torlelia.fbvideodownloader.YouTubeActivity;
import com.torlelia.fbvideodownloader.com.general.classsed.MySQLiteHelper_YouTube;
import com.torlelia.fbvideodownloader.com.general.classsed.SingletonClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class YouTubeHistoryTest {
    /**
     * Built on the application context; tests seed rows through it and then check the tables'
     * contents after deletions.
     */
    private final MySQLiteHelper_YouTube db = new MySQLiteHelper_YouTube(RuntimeEnvironment.getApplication());
    private YouTubeHistory_Activity history;

    /** A row as the app writes it, on the day given as days before today. */
    private void addRow(String table, int daysAgo, String url, String name, String time) {
        // The int days is multiplied by a long, so the product is long: one day back is 86,400,000
        // ms before now.
        Date day = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
        String date = new SimpleDateFormat("dd-MM-yyyy").format(day);
        // Positional insert: the values must follow the table's column order of day, URL, name and
        // a timestamp such as "dd-MM-yyyy 09:00:00 AM" built from the same day.
        db.getWritableDatabase().execSQL("INSERT INTO " + table + " VALUES(?,?,?,?)", new Object[]{date, url, name, date + " " + time});
    }

    @Before
    public void openHistory() {
        // after the seed row: yesterday's visit, then two of today's, last as the app appends them
        addRow("YoutubeHistoryTable", 1, "https://youtu.be/y1", "Yesterday one", "09:00:00 AM");
        addRow("YoutubeHistoryTable", 0, "https://youtu.be/t1", "Today one", "10:00:00 AM");
        addRow("YoutubeHistoryTable", 0, "https://youtu.be/t2", "Today two", "11:00:00 AM");
        addRow("YoutubeFavoriteTable", 0, "https://youtu.be/f1", "Favourite one", "10:00:00 AM");
        // setup() runs create, start and resume, so the rows above are loaded before any test
        // starts.
        history = Robolectric.buildActivity(YouTubeHistory_Activity.class).setup().get();
    }

    private String header(int group) {
        ExpandableListAdapter adapter = history.expListView.getExpandableListAdapter();
        // A null convertView makes the adapter inflate a fresh group view; its two texts are
        // joined, e.g. "Today" and "( Total 2 records found )".
        View view = adapter.getGroupView(group, false, null, history.expListView);
        return ((TextView) view.findViewById(R.id.text_time)).getText() + " " + ((TextView) view.findViewById(R.id.textView7)).getText();
    }

    private View tapChild(int group, int child) {
        ExpandableListView list = history.expListView;
        // A child of a collapsed group has no flat position, so the group is expanded before the
        // click.
        list.expandGroup(group);
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // The row is returned so a test can click views inside it, such as the share icon.
        return row;
    }

    @Test
    public void tabsGroupRecordsByDay() {
        // History has t1 and t2 today, y1 yesterday, and the seed row under ALL Time.
        assertEquals("Today ( Total 2 records found )", header(0));
        assertEquals("Yesterday ( Total 1 records found )", header(1));
        assertEquals("ALL Time ( Total 1 records found )", header(2));

        // The active tab gets white text and the other black; in favourites only f1 is today, and
        // an empty day keeps its header with a count of 0.
        history.favoriteBTN.performClick();
        assertEquals(Color.WHITE, history.favoriteBTN.getCurrentTextColor());
        assertEquals(Color.BLACK, history.historyBTN.getCurrentTextColor());
        assertEquals("Today ( Total 1 records found )", header(0));
        assertEquals("Yesterday ( Total 0 records found )", header(1));
        assertEquals("ALL Time ( Total 1 records found )", header(2));
    }

    @Test
    public void olderVisitOfTodaysVideoKeepsItsOwnRow() {
        addRow("YoutubeHistoryTable", 5, "https://youtu.be/t1", "Today one", "08:00:00 AM");
        history = Robolectric.buildActivity(YouTubeHistory_Activity.class).setup().get();
        // The visit added five days ago joins the seed row under ALL Time, after it, so child 1 is
        // that visit.
        assertEquals("ALL Time ( Total 2 records found )", header(2));
        tapChild(2, 1);
        assertEquals("https://youtu.be/t1", SingletonClass.getInstance().getYoutubeURL());
    }

    @Test
    public void tapOpensTheRecordAndShareSendsItsUrl() {
        View row = tapChild(1, 0);
        row.findViewById(R.id.imageView4).performClick();
        // Robolectric returns the most recent started intent first, so the share chooser comes
        // before the YouTubeActivity intent from the tap.
        Intent chooser = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://youtu.be/y1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("https://youtu.be/y1", SingletonClass.getInstance().getYoutubeURL());
        assertEquals(YouTubeActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    @Test
    public void deletionModeCountsTickedRowsAndSelectAll() {
        history.deleteIV.performClick();
        assertEquals(View.VISIBLE, history.cancelTV.getVisibility());
        assertEquals(View.GONE, history.deleteIV.getVisibility());
        // Deletion mode shows the bar by giving it a height; cancelling sets the height back to 0.
        assertTrue(history.deletionLayout.getLayoutParams().height > 0);
        // Tapping a child in this mode toggles its tick, so the second tap on the same row brings
        // the label back to plain "Delete".
        tapChild(0, 1);
        assertEquals("Delete (1)", history.deleteAllBTN.getText().toString());
        tapChild(0, 1);
        assertEquals("Delete", history.deleteAllBTN.getText().toString());

        history.selectAllBTN.performClick();
        // Four history rows in all: the seed row plus the three added here. This label has no
        // space before the count.
        assertEquals("Delete(4)", history.deleteAllBTN.getText().toString());
        assertEquals("Unselect All", history.selectAllBTN.getText().toString());
        history.selectAllBTN.performClick();
        assertEquals("Delete", history.deleteAllBTN.getText().toString());

        history.cancelTV.performClick();
        assertEquals(View.VISIBLE, history.deleteIV.getVisibility());
        assertTrue(history.expListView.getExpandableListAdapter() instanceof ExpandableListAdapter_SearchRecord);
        assertEquals(0, history.deletionLayout.getLayoutParams().height);
    }

    @Test
    public void deleteRemovesExactlyTheTickedRowsThenReloads() throws Exception {
        history.deleteIV.performClick();
        tapChild(0, 1);
        // Ticks t2, the second row of Today, and the seed row, the only one under ALL Time.
        tapChild(2, 0);
        history.deleteAllBTN.performClick();
        assertEquals("2 files deleted successfuly", ShadowToast.getTextOfLatestToast());
        // The test waits for the row count, so the deletion and reload are not checked before they
        // are done.
        waitFor(() -> db.Get_Youtube_List_URL().size() == 2);
        assertEquals(Arrays.asList("https://youtu.be/y1", "https://youtu.be/t1"), db.Get_Youtube_List_URL());
        waitFor(() -> header(0).equals("Today ( Total 1 records found )"));
        assertEquals("ALL Time ( Total 0 records found )", header(2));
        // After the reload the list stays in deletion mode.
        assertTrue(history.expListView.getExpandableListAdapter() instanceof ExpandableListAdapter_DeleteRecord);
    }

    @Test
    public void deleteWithAllSelectedEmptiesOnlyTheActiveTable() {
        history.favoriteBTN.performClick();
        history.deleteIV.performClick();
        history.selectAllBTN.performClick();
        history.deleteAllBTN.performClick();
        // Select all in the favourites tab empties only that table; the four history rows remain,
        // and the activity then starts itself again.
        assertEquals(0, db.Get_Youtube_Favorite_List_URL().size());
        assertEquals(4, db.Get_Youtube_List_URL().size());
        assertEquals(YouTubeHistory_Activity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheVideoScreenAndGoBackCloses() {
        history.onBackPressed();
        assertEquals(YouTubeActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // A fresh activity is built, because the first one has already handled its back press.
        history = Robolectric.buildActivity(YouTubeHistory_Activity.class).setup().get();
        byText(history, "Back").performClick();
        assertTrue(history.isFinishing());
    }
}
