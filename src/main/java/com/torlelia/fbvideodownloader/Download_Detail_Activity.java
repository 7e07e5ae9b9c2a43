/*
 * Reads every download that DownloadManager reports into two parallel lists, one for titles and
 * one for status words. It then shows them through the history list adapter, one row per download.
 * Get_Status_Text turns each raw status code into its word.
 */
package com.torlelia.fbvideodownloader;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.torlelia.fbvideodownloader.youtube_history.Adapter_show_youtube_history_list;

import java.util.ArrayList;

/**
 * Lists this app's downloads as DownloadManager holds them: the title of each, with its status.
 */
public class Download_Detail_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_detail_activity);
        ArrayList<String> title_lst = new ArrayList<String>();
        ArrayList<String> status_lst = new ArrayList<String>();

        DownloadManager dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // An empty Query sets no id or status filter, so the cursor returns each download the
        // manager gives this app.
        Cursor cursor = dManager.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            // The empty-string prefix turns a null title into the text "null" rather than a null
            // list entry.
            title_lst.add("" + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)));
            // The two lists grow in step, one entry per row, so index i in each describes the same
            // download.
            status_lst.add(Get_Status_Text(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))));
        }
        // The lists already hold the values, so the cursor can be closed before the adapter
        // exists.
        cursor.close();

        ListView listvw = (ListView) findViewById(R.id.listview_downloads);
        // The adapter shows the first list in text_time and the second in textView9.
        listvw.setAdapter(new Adapter_show_youtube_history_list(this, 0, title_lst, status_lst));
    }

    /**
     * Any code not matched below yields "failed". That covers STATUS_FAILED and any unknown value.
     * For example, STATUS_RUNNING gives "running".
     */
    public String Get_Status_Text(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "pending";
            case DownloadManager.STATUS_RUNNING:
                return "running";
            case DownloadManager.STATUS_PAUSED:
                return "paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "successful";
            default:
                return "failed";
        }
    }
}
