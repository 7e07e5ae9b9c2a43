/*
 * Shows saved YouTube history or favorites records from a local SQLite helper in an expandable
 * list with three groups, Today, Yesterday and ALL Time, and lets the user open a record or select
 * records and delete them. Each load reads parallel date, url, name and id lists from the
 * database. It copies the rows dated today or yesterday into their own parallel lists, removes
 * them from the ALL Time lists, and puts each group's lists into maps keyed by header, which the
 * list adapters read. One boolean switches between history and favorites and another between
 * browse and deletion mode. Row check flags are kept as "true"/"false" strings, and deletion sends
 * one id at a time to a background task, reloading the list after the last one.
 */
package com.torlelia.fbvideodownloader.youtube_history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlelia.fbvideodownloader.R;
import com.torlelia.fbvideodownloader.YouTubeActivity;
import com.torlelia.fbvideodownloader.com.general.classsed.MySQLiteHelper_YouTube;
import com.torlelia.fbvideodownloader.com.general.classsed.SingletonClass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YouTubeHistory_Activity extends Activity {
    ExpandableListView expListView;
    ExpandableListAdapter_SearchRecord listAdapter;
    ExpandableListAdapter_DeleteRecord listAdapter2;
    /**
     * True while the history tab is shown and false for favorites; both the loads and the
     * background delete pick their database table from it.
     */
    boolean histroy_link_clicked = true;
    Button historyBTN, favoriteBTN, selectAllBTN, deleteAllBTN;
    MySQLiteHelper_YouTube db = new MySQLiteHelper_YouTube(this);
    /**
     * The today, yesterday and all lists are parallel: index i in the date, url, name, id and
     * check lists of one group describes the same record.
     */
    ArrayList<String> todays_record_date_list = new ArrayList<String>();
    ArrayList<String> todays_record_url_list = new ArrayList<String>();
    ArrayList<String> todays_record_video_name_list = new ArrayList<String>();
    ArrayList<String> todays_record_video_id_list = new ArrayList<String>();
    ArrayList<String> todays_record_check_listt = new ArrayList<String>();
    ArrayList<String> yesterday_record_date_list = new ArrayList<String>();
    ArrayList<String> yesterday_record_url_list = new ArrayList<String>();
    ArrayList<String> yesterday_record_video_name_list = new ArrayList<String>();
    ArrayList<String> yesterday_record_video_id_list = new ArrayList<String>();
    ArrayList<String> yesterday_record_check_listt = new ArrayList<String>();
    ArrayList<String> all_record_date_list = new ArrayList<String>();
    ArrayList<String> all_record_url_list = new ArrayList<String>();
    ArrayList<String> all_record_video_name_list = new ArrayList<String>();
    ArrayList<String> all_record_video_id_list = new ArrayList<String>();
    ArrayList<String> all_record_check_list = new ArrayList<String>();

    /**
     * Replaced with the formatted current day and the day before in onCreate and on every tab
     * click, before any load compares stored dates against them.
     */
    String today_date = "23-09-2017";
    String yesterday_date = "22-09-2017";
    ArrayList<String> listDataHeader = new ArrayList<String>();
    /**
     * Each map has one key per header string, and its values are the group list objects
     * themselves, so later edits to those lists show through the maps.
     */
    HashMap<String, List<String>> video_url_hash_map;
    HashMap<String, List<String>> video_name_hash_map;
    HashMap<String, List<String>> video_date_hash_map;
    HashMap<String, List<String>> video_id_hash_map;
    HashMap<String, List<String>> video_check_list_hash_map;
    SingletonClass obj = SingletonClass.getInstance();
    RelativeLayout deletionLayout;
    TextView cancelTV;
    /**
     * True while the checkbox adapter is shown; it decides whether a row click opens the link or
     * toggles its check flag.
     */
    boolean deletion_selected = false;
    /**
     * Set only by Select All; while true, Delete wipes the whole table instead of deleting checked
     * rows one at a time.
     */
    boolean all_item_selected = false;
    int total_item_selected = 0;
    ImageView deleteIV;
    /**
     * Filled with the ids of checked rows, then used as a stack and emptied from its end by
     * Check_File_To_Delete.
     */
    ArrayList<String> file_to_delete_list;
    /**
     * Binds the views, sets the dates and headers, then loads the history before registering
     * listeners. expListView is assigned only inside UpdateListView_With_*, which the load calls,
     * so the child-click listener and set_indicator_to_right_side depend on that load running
     * first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.you_tube_history_activity);
        deletionLayout = (RelativeLayout) findViewById(R.id.relativeLayout4);
        cancelTV = (TextView) findViewById(R.id.textView13);
        deleteIV = (ImageView) findViewById(R.id.imageView3);
        cancelTV.setVisibility(View.GONE);
        historyBTN = (Button) findViewById(R.id.button10);
        favoriteBTN = (Button) findViewById(R.id.button8);
        selectAllBTN = (Button) findViewById(R.id.button14);
        deleteAllBTN = (Button) findViewById(R.id.button9);
        today_date = "" + Get_TodayDate();
        yesterday_date = "" + Get_YesterdayDate();
        // Header order fixes groupPosition (0 Today, 1 Yesterday, 2 ALL Time), which the
        // child-click handler relies on; the strings are also the map keys.
        listDataHeader.add("Today");
        listDataHeader.add("Yesterday");
        listDataHeader.add("ALL Time");
        today_date = "" + Get_TodayDate();
        yesterday_date = "" + Get_YesterdayDate();
        Load_All_Visited_Links_Searched_History_List_Record();
        historyBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dates are recomputed on each tab click, so a screen left open past midnight
                // groups records by the new day on its next load.
                today_date = "" + Get_TodayDate();
                yesterday_date = "" + Get_YesterdayDate();
                // Reloads only when switching from favorites; tapping the active history tab again
                // changes nothing but the dates.
                if (histroy_link_clicked == false) {
                    histroy_link_clicked = true;
                    historyBTN.setBackgroundResource(R.drawable.round_edit_text_style_bg_colored);
                    historyBTN.setTextColor(Color.WHITE);
                    favoriteBTN.setBackgroundResource(R.drawable.round_edit_text_style);
                    favoriteBTN.setTextColor(Color.BLACK);
                    Load_All_Visited_Links_Searched_History_List_Record();
                }
            }
        });
        favoriteBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                today_date = "" + Get_TodayDate();
                yesterday_date = "" + Get_YesterdayDate();
                // Mirrors the history tab: it switches the flag, swaps the button styles and
                // reloads from the favorites getters.
                if (histroy_link_clicked == true) {
                    histroy_link_clicked = false;
                    favoriteBTN.setBackgroundResource(R.drawable.round_edit_text_style_bg_colored);
                    favoriteBTN.setTextColor(Color.WHITE);
                    historyBTN.setBackgroundResource(R.drawable.round_edit_text_style);
                    historyBTN.setTextColor(Color.BLACK);
                    Load_Favorite_List_Record();
                }
            }
        });
        deleteIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Enters deletion mode by showing the cancel text and action row and rebuilding
                // the list with the checkbox adapter; listAdapter2 is created by that rebuild.
                if (deletion_selected == false) {
                    deletion_selected = true;
                    cancelTV.setVisibility(View.VISIBLE);
                    deleteIV.setVisibility(View.GONE);
                    showDeltionLayout();
                    UpdateListView_With_DeleteRecord();
                }
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves deletion mode by going back to the browse adapter over the same maps,
                // then collapsing the action row, which also resets the counters and button
                // labels.
                if (deletion_selected == true) {
                    deletion_selected = false;
                    deleteIV.setVisibility(View.VISIBLE);
                    cancelTV.setVisibility(View.GONE);
                    UpdateListView_With_SearchRecord();
                    HideDeletionLayout();
                }
            }
        });
        selectAllBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marks every row in all three groups as "true" and counts them; for example 2
                // today, 1 yesterday and 4 ALL Time rows give "Delete(7)".
                if (all_item_selected == false) {
                    total_item_selected = 0;
                    for (int i = 0; i < all_record_check_list.size(); i++) {
                        if (all_record_check_list.size() > 0) {
                            all_record_check_list.remove(i);
                            all_record_check_list.add(i, "true");
                            total_item_selected++;
                        }
                    }
                    for (int i = 0; i < todays_record_check_listt.size(); i++) {
                        if (todays_record_check_listt.size() > 0) {
                            todays_record_check_listt.remove(i);
                            todays_record_check_listt.add(i, "true");
                            total_item_selected++;
                        }
                    }
                    for (int i = 0; i < yesterday_record_check_listt.size(); i++) {
                        if (yesterday_record_check_listt.size() > 0) {
                            yesterday_record_check_listt.remove(i);
                            yesterday_record_check_listt.add(i, "true");
                            total_item_selected++;
                        }
                    }
                    deleteAllBTN.setText("Delete(" + total_item_selected + ")");
                    deleteAllBTN.setBackgroundResource(R.drawable.round_edit_text_style_bg_colored);
                    selectAllBTN.setText("Unselect All");
                    all_item_selected = true;
                } else {
                    // Unselect sets every flag back to "false" and the count to zero.
                    all_item_selected = false;

                    for (int i = 0; i < all_record_check_list.size(); i++) {
                        if (all_record_check_list.size() > 0) {
                            all_record_check_list.remove(i);
                            all_record_check_list.add(i, "false");
                            total_item_selected = 0;
                        }
                    }
                    for (int i = 0; i < todays_record_check_listt.size(); i++) {
                        if (todays_record_check_listt.size() > 0) {
                            todays_record_check_listt.remove(i);
                            todays_record_check_listt.add(i, "false");
                            total_item_selected = 0;
                        }
                    }
                    for (int i = 0; i < yesterday_record_check_listt.size(); i++) {
                        if (yesterday_record_check_listt.size() > 0) {
                            yesterday_record_check_listt.remove(i);
                            yesterday_record_check_listt.add(i, "false");
                            total_item_selected = 0;
                        }
                    }
                    deleteAllBTN.setText("Delete");
                    deleteAllBTN.setBackgroundResource(R.drawable.round_edit_text_style);
                    selectAllBTN.setText("Select All");
                }
                // The adapter's maps hold these same list objects, so notifying is enough to
                // redraw the checkboxes.
                listAdapter2.notifyDataSetChanged();
            }
        });
        deleteAllBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Per-row path: gathers the id at the same index as each "true" flag in every
                // group, then starts the sequential delete chain.
                if (all_item_selected == false) {
                    file_to_delete_list = new ArrayList<String>();
                    file_to_delete_list.clear();
                    for (int i = 0; i < todays_record_check_listt.size(); i++) {
                        if (todays_record_check_listt.get(i).equalsIgnoreCase("true") && todays_record_video_id_list.size() > 0) {
                            file_to_delete_list.add("" + todays_record_video_id_list.get(i));
                        }
                    }
                    for (int i = 0; i < yesterday_record_check_listt.size(); i++) {
                        if (yesterday_record_check_listt.get(i).equalsIgnoreCase("true") && yesterday_record_video_id_list.size() > 0) {
                            file_to_delete_list.add("" + yesterday_record_video_id_list.get(i));
                        }
                    }
                    for (int i = 0; i < all_record_check_list.size(); i++) {
                        if (all_record_check_list.get(i).equalsIgnoreCase("true") && all_record_video_id_list.size() > 0) {
                            file_to_delete_list.add("" + all_record_video_id_list.get(i));
                        }
                    }
                    // Both branches show the same toast; the table that is actually hit is chosen
                    // later in DeleteFile from histroy_link_clicked. The count is taken before any
                    // delete runs, and 0 or 1 gives the singular wording.
                    if (histroy_link_clicked == true) {
                        if (file_to_delete_list.size() > 1) {
                            showtoast(file_to_delete_list.size() + " files deleted successfuly");
                        } else {
                            showtoast(file_to_delete_list.size() + " file deleted successfuly");
                        }
                        Check_File_To_Delete();
                    } else {
                        if (file_to_delete_list.size() > 1) {
                            showtoast(file_to_delete_list.size() + " files deleted successfuly");
                        } else {
                            showtoast(file_to_delete_list.size() + " file deleted successfuly");
                        }
                        Check_File_To_Delete();
                    }
                } else {
                    // After Select All, the whole history or favorites table is cleared in one
                    // call and the activity is started again to reload.
                    if (histroy_link_clicked == true) {
                        db.Delete_YouTube_All_History();
                        Refresh_this_Activity();
                    } else {
                        db.Delete_YouTubeFavorite_All_History();
                        Refresh_this_Activity();
                    }
                }
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group header selects the map entry and childPosition indexes into that
                // group's parallel lists.
                String name = "" + video_name_hash_map.get(listDataHeader.get(groupPosition)).get(childPosition);
                String url = "" + video_url_hash_map.get(listDataHeader.get(groupPosition)).get(childPosition);
                String date = "" + video_date_hash_map.get(listDataHeader.get(groupPosition)).get(childPosition);
                String videoId = "" + video_id_hash_map.get(listDataHeader.get(groupPosition)).get(childPosition);

                // Browse mode hands the url to YouTubeActivity through the shared singleton,
                // clears the task and closes this screen.
                if (deletion_selected == false) {
                    showtoast("Opening Link...");
                    obj.setYoutubeURL("" + url);
                    Intent i = new Intent(v.getContext(), YouTubeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    // Any single toggle ends the Select All state, so a later Delete goes through
                    // the per-row path.
                    all_item_selected = false;
                    // Read through the map, which holds the same list that the branches below
                    // change for groupPosition 0, 1 or 2.
                    String status = "" + video_check_list_hash_map.get(listDataHeader.get(groupPosition)).get(childPosition);
                    if (status.equalsIgnoreCase("false")) {
                        if (groupPosition == 0) {
                            todays_record_check_listt.remove(childPosition);
                            todays_record_check_listt.add(childPosition, "true");
                        }
                        if (groupPosition == 1) {
                            yesterday_record_check_listt.remove(childPosition);
                            yesterday_record_check_listt.add(childPosition, "true");
                        }
                        if (groupPosition == 2) {
                            all_record_check_list.remove(childPosition);
                            all_record_check_list.add(childPosition, "true");
                        }
                        total_item_selected++;
                    } else {

                        if (groupPosition == 0) {
                            todays_record_check_listt.remove(childPosition);
                            todays_record_check_listt.add(childPosition, "false");
                        }
                        if (groupPosition == 1) {
                            yesterday_record_check_listt.remove(childPosition);
                            yesterday_record_check_listt.add(childPosition, "false");
                        }
                        if (groupPosition == 2) {
                            all_record_check_list.remove(childPosition);
                            all_record_check_list.add(childPosition, "false");
                        }
                        total_item_selected--;
                    }
                    listAdapter2.notifyDataSetChanged();
                    // The count goes up or down by one per toggle; at zero or below it is forced
                    // to 0 and the button returns to its plain style.
                    if (total_item_selected > 0) {
                        deleteAllBTN.setText("Delete (" + total_item_selected + ")");
                        deleteAllBTN.setBackgroundResource(R.drawable.round_edit_text_style_bg_colored);
                    } else {
                        total_item_selected = 0;
                        deleteAllBTN.setText("Delete");
                        deleteAllBTN.setBackgroundResource(R.drawable.round_edit_text_style);
                    }
                    all_item_selected = false;
                    selectAllBTN.setText("Select All");
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }

        });
        // Runs after the initial load, because expListView is only set there.
        set_indicator_to_right_side();
        HideDeletionLayout();

    }

    /**
     * Removes and deletes the last pending id, and is called again from DeleteFile when that
     * delete finishes; for example, 3 ids give three background deletes one after another, then a
     * reload of the active tab once the list is empty.
     */
    public void Check_File_To_Delete() {
        if (file_to_delete_list.size() > 0) {
            String file_id = "" + file_to_delete_list.get(file_to_delete_list.size() - 1);
            file_to_delete_list.remove(file_to_delete_list.size() - 1);
            DeleteFile(file_id);
        } else {
            if (histroy_link_clicked == true) {
                Load_All_Visited_Links_Searched_History_List_Record();
            } else {
                Load_Favorite_List_Record();
            }
        }
    }

    /**
     * Runs one database delete off the main thread for the given video id and continues the chain
     * in onPostExecute, which runs on the main thread.
     */
    public void DeleteFile(final String file_id) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... arg0) {
                // The flag is read when the background work runs, so the table follows whichever
                // tab is active at that moment.
                if (histroy_link_clicked == true) {
                    db.Delete_Youtube_Record_By_Date("" + file_id);
                } else {
                    db.Delete_YoutubeFavorite_Record_By_Date("" + file_id);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result2) {
                super.onPostExecute(result2);
                // Chaining from here keeps deletes sequential and makes the final reload happen
                // only after the last delete completes.
                Check_File_To_Delete();

            }
        }.execute(null, null, null);
    }

    /**
     * Moves the group expand indicator to the right edge, from 50 dp to 10 dp short of the screen
     * width; for example a 1080 px wide screen at density 3.0 gives bounds 930 to 1050.
     */
    public void set_indicator_to_right_side() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // If the device is running any API version below 18
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 only the absolute setter is available; the relative one used in the
            // other branch follows layout direction.
            expListView.setIndicatorBounds(
                    width - GetDipsFromPixel(50),
                    width - GetDipsFromPixel(10)
            );
        } else { // If the device is running API 18 and above
            // Use newer methods introduced in API 18
            expListView.setIndicatorBoundsRelative(
                    width - GetDipsFromPixel(50),
                    width - GetDipsFromPixel(10)
            );
        }

    }

    /**
     * Multiplies the value by the display density and rounds to the nearest int by adding 0.5
     * before truncating; for example 50 at density 2.0 gives 100.
     */
    public int GetDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


    /**
     * Same grouping as the history load, but reads the favorites getters. Dates are compared as
     * whole strings in dd-MM-yyyy form, ignoring case.
     */
    public void Load_Favorite_List_Record() {
        clearAll();
        all_record_date_list = db.Get_Youtube_Favorite_List_Date();
        all_record_url_list = db.Get_Youtube_Favorite_List_URL();
        all_record_video_name_list = db.Get_Youtube_Favorite_List_Name();
        all_record_video_id_list = db.Get_Youtube_Favorite_List_ID();
        // Starts with one "false" flag per database row; each row moved to today or yesterday
        // below takes one flag off the front.
        for (int i = 0; i < all_record_date_list.size(); i++) {
            all_record_check_list.add("false");
        }

        // A row dated today is copied into the today lists. If a parallel list is shorter than the
        // date list, the IndexOutOfBoundsException is logged and the loop goes on to the next row.
        for (int i = 0; i < all_record_date_list.size(); i++) {
            if (all_record_date_list.get(i).equalsIgnoreCase("" + today_date)) {
                try {
                    todays_record_date_list.add("" + all_record_date_list.get(i));
                    todays_record_url_list.add("" + all_record_url_list.get(i));
                    todays_record_video_name_list.add("" + all_record_video_name_list.get(i));
                    todays_record_video_id_list.add("" + all_record_video_id_list.get(i));
                    todays_record_check_listt.add("false");
                    // Every flag is still "false" at this point, so removing from the front only
                    // shrinks the count. For example 5 rows with 2 today and 1 yesterday leave 2
                    // flags, matching the 2 rows kept in ALL Time.
                    all_record_check_list.remove(0);
                } catch (IndexOutOfBoundsException o) {
                    Log.e("FAVORITE TODAY IOB Exceptiong ", "" + o.getMessage());
                }

            }
        }
        for (int i = 0; i < all_record_date_list.size(); i++) {
            if (all_record_date_list.get(i).equalsIgnoreCase("" + yesterday_date)) {
                try {
                    yesterday_record_date_list.add("" + all_record_date_list.get(i));
                    yesterday_record_url_list.add("" + all_record_url_list.get(i));
                    yesterday_record_video_name_list.add("" + all_record_video_name_list.get(i));
                    yesterday_record_video_id_list.add("" + all_record_video_id_list.get(i));
                    yesterday_record_check_listt.add("false");
                    all_record_check_list.remove(0);
                } catch (IndexOutOfBoundsException o) {
                    Log.e("FAVORITE YESTEDAY IOB Exceptiong ", "" + o.getMessage());
                }

            }
        }
        // Must run after both copy loops, because those loops index the ALL Time lists by their
        // original positions.
        Remove_Moved_Records_From_All_Time();


        // New maps on every load; the adapter built below receives these maps.
        video_url_hash_map = new HashMap<String, List<String>>();
        video_name_hash_map = new HashMap<String, List<String>>();
        video_date_hash_map = new HashMap<String, List<String>>();
        video_id_hash_map = new HashMap<String, List<String>>();
        video_check_list_hash_map = new HashMap<String, List<String>>();

        video_name_hash_map.put(listDataHeader.get(0), todays_record_video_name_list); // Header, Child data
        video_url_hash_map.put(listDataHeader.get(0), todays_record_url_list);
        video_date_hash_map.put(listDataHeader.get(0), todays_record_date_list);
        video_id_hash_map.put(listDataHeader.get(0), todays_record_video_id_list);
        video_check_list_hash_map.put(listDataHeader.get(0), todays_record_check_listt);

        video_name_hash_map.put(listDataHeader.get(1), yesterday_record_video_name_list); // Header, Child data
        video_url_hash_map.put(listDataHeader.get(1), yesterday_record_url_list);
        video_date_hash_map.put(listDataHeader.get(1), yesterday_record_date_list);
        video_id_hash_map.put(listDataHeader.get(1), yesterday_record_video_id_list);
        video_check_list_hash_map.put(listDataHeader.get(1), yesterday_record_check_listt);

        video_name_hash_map.put(listDataHeader.get(2), all_record_video_name_list); // Header, Child data
        video_url_hash_map.put(listDataHeader.get(2), all_record_url_list);
        video_date_hash_map.put(listDataHeader.get(2), all_record_date_list);
        video_id_hash_map.put(listDataHeader.get(2), all_record_video_id_list);
        video_check_list_hash_map.put(listDataHeader.get(2), all_record_check_list);


        // Rebuilds whichever adapter matches the current mode, so a reload after deletion keeps
        // the checkboxes visible.
        if (deletion_selected == false) {
            UpdateListView_With_SearchRecord();
        } else {
            UpdateListView_With_DeleteRecord();
        }
    }

    /**
     * Loads the history table into the three groups with the same steps as the favorites load; the
     * IndexOutOfBoundsException in either copy loop is logged and that row is skipped.
     */
    public void Load_All_Visited_Links_Searched_History_List_Record() {
        clearAll();
        all_record_date_list = db.Get_Youtube_List_Date();
        all_record_url_list = db.Get_Youtube_List_URL();
        all_record_video_name_list = db.Get_Youtube_List_Name();
        all_record_video_id_list = db.Get_Youtube_List_ID();
        // One "false" flag per history row; rows moved to today or yesterday each take one off the
        // front below.
        for (int i = 0; i < all_record_date_list.size(); i++) {
            all_record_check_list.add("false");
        }

        for (int i = 0; i < all_record_date_list.size(); i++) {
            if (all_record_date_list.get(i).equalsIgnoreCase("" + today_date)) {
                try {
                    todays_record_date_list.add("" + all_record_date_list.get(i));
                    todays_record_url_list.add("" + all_record_url_list.get(i));
                    todays_record_video_name_list.add("" + all_record_video_name_list.get(i));
                    todays_record_video_id_list.add("" + all_record_video_id_list.get(i));
                    todays_record_check_listt.add("false");
                    all_record_check_list.remove(0);
                } catch (IndexOutOfBoundsException o) {
                    Log.e("Histroy TODAY IOB Exceptiong ", "" + o.getMessage());
                }

            }
        }
        for (int i = 0; i < all_record_date_list.size(); i++) {
            if (all_record_date_list.get(i).equalsIgnoreCase("" + yesterday_date)) {
                try {
                    yesterday_record_date_list.add("" + all_record_date_list.get(i));
                    yesterday_record_url_list.add("" + all_record_url_list.get(i));
                    yesterday_record_video_name_list.add("" + all_record_video_name_list.get(i));
                    yesterday_record_video_id_list.add("" + all_record_video_id_list.get(i));
                    yesterday_record_check_listt.add("false");
                    all_record_check_list.remove(0);
                } catch (IndexOutOfBoundsException o) {
                    Log.e("Histo yesterd IOB Exceptiong ", "" + o.getMessage());
                }

            }
        }
        // Runs after the copy loops, whose indices refer to the unshortened ALL Time lists.
        Remove_Moved_Records_From_All_Time();


        video_url_hash_map = new HashMap<String, List<String>>();
        video_name_hash_map = new HashMap<String, List<String>>();
        video_date_hash_map = new HashMap<String, List<String>>();
        video_id_hash_map = new HashMap<String, List<String>>();
        video_check_list_hash_map = new HashMap<String, List<String>>();

        video_name_hash_map.put(listDataHeader.get(0), todays_record_video_name_list); // Header, Child data
        video_url_hash_map.put(listDataHeader.get(0), todays_record_url_list);
        video_date_hash_map.put(listDataHeader.get(0), todays_record_date_list);
        video_id_hash_map.put(listDataHeader.get(0), todays_record_video_id_list);
        video_check_list_hash_map.put(listDataHeader.get(0), todays_record_check_listt);

        video_name_hash_map.put(listDataHeader.get(1), yesterday_record_video_name_list); // Header, Child data
        video_url_hash_map.put(listDataHeader.get(1), yesterday_record_url_list);
        video_date_hash_map.put(listDataHeader.get(1), yesterday_record_date_list);
        video_id_hash_map.put(listDataHeader.get(1), yesterday_record_video_id_list);
        video_check_list_hash_map.put(listDataHeader.get(1), yesterday_record_check_listt);

        video_name_hash_map.put(listDataHeader.get(2), all_record_video_name_list); // Header, Child data
        video_url_hash_map.put(listDataHeader.get(2), all_record_url_list);
        video_date_hash_map.put(listDataHeader.get(2), all_record_date_list);
        video_id_hash_map.put(listDataHeader.get(2), all_record_video_id_list);
        video_check_list_hash_map.put(listDataHeader.get(2), all_record_check_list);


        // Keeps the current mode's adapter, as the favorites load does.
        if (deletion_selected == false) {
            UpdateListView_With_SearchRecord();
        } else {
            UpdateListView_With_DeleteRecord();
        }
        // Logs the grouped dates and ids after each history load.
        Log.e("Histroyr SIMPLE date ", "" + todays_record_date_list.toString());
        Log.e("Histroyr toda date ", "" + todays_record_video_id_list.toString());
        Log.e("Histroy Yest date ", "" + yesterday_record_video_id_list.toString());
        Log.e("History All date ", "" + all_record_video_id_list.toString());
    }


    /**
     * Each record moved into today or yesterday leaves the ALL Time lists at its own position,
     * from the end, so an older record with the same url or name as a recent one keeps its row.
     */
    public void Remove_Moved_Records_From_All_Time() {
        // Removing at i shifts only the later indices, which the loop has already visited.
        for (int i = all_record_date_list.size() - 1; i >= 0; i--) {
            if (all_record_date_list.get(i).equalsIgnoreCase("" + today_date) || all_record_date_list.get(i).equalsIgnoreCase("" + yesterday_date)) {
                all_record_date_list.remove(i);
                all_record_url_list.remove(i);
                all_record_video_name_list.remove(i);
                all_record_video_id_list.remove(i);
            }
        }
    }

    /**
     * Looks up the list view and attaches a new browse adapter; the check and id maps are not
     * passed to it.
     */
    public void UpdateListView_With_SearchRecord() {
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        listAdapter = new ExpandableListAdapter_SearchRecord(this, listDataHeader, video_url_hash_map, video_name_hash_map, video_date_hash_map);
        expListView.setAdapter(listAdapter);
        expListView.setDividerHeight(0);
    }

    /**
     * Attaches the checkbox adapter, which also gets the check-flag and id maps, and keeps it in
     * listAdapter2 for later notify calls.
     */
    public void UpdateListView_With_DeleteRecord() {
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        listAdapter2 = new ExpandableListAdapter_DeleteRecord(this, listDataHeader, video_url_hash_map, video_name_hash_map, video_date_hash_map, video_check_list_hash_map, video_id_hash_map);
        expListView.setAdapter(listAdapter2);
        expListView.setDividerHeight(0);
    }

    /**
     * Clears every group list in place and resets the selection count, the Select All state and
     * both button labels; the loads then replace the ALL Time date, url, name and id lists with
     * the database results.
     */
    public void clearAll() {
        todays_record_date_list.clear();
        todays_record_url_list.clear();
        todays_record_video_name_list.clear();
        todays_record_check_listt.clear();
        todays_record_video_id_list.clear();
        yesterday_record_date_list.clear();
        yesterday_record_url_list.clear();
        yesterday_record_video_name_list.clear();
        yesterday_record_check_listt.clear();
        yesterday_record_video_id_list.clear();
        all_record_date_list.clear();
        all_record_url_list.clear();
        all_record_video_name_list.clear();
        all_record_check_list.clear();
        all_record_video_id_list.clear();

        total_item_selected = 0;
        deleteAllBTN.setText("Delete");
        all_item_selected = false;
        deleteAllBTN.setBackgroundResource(R.drawable.round_edit_text_style);
        selectAllBTN.setText("Select All");
    }

    /**
     * Formats the current day as dd-MM-yyyy, the form the loads compare against stored dates.
     */
    public String Get_TodayDate() {
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return format.format(curDate);
    }

    /**
     * Calendar subtraction rolls across month and year ends, so the first day of a month gives the
     * last day of the month before it.
     */
    public String Get_YesterdayDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        String yesterdayAsString = dateFormat.format(cal.getTime());
        return "" + yesterdayAsString;
    }

    /**
     * Sets the action row to 35 dp, for example 70 px at density 2.0, and clears any previous
     * selection state.
     */
    public void showDeltionLayout() {
        float scale = getResources().getDisplayMetrics().density;
        int heightInPixel = (int) (35 * scale + 0.5f);
        deletionLayout.getLayoutParams().height = heightInPixel;
        selectAllBTN.setText("Select All");
        deleteAllBTN.setText("Delete");
        total_item_selected = 0;
        all_item_selected = false;
    }

    /**
     * Collapses the action row to zero height (0.5 truncates to 0) and clears selection state, as
     * the show method does.
     */
    public void HideDeletionLayout() {
        float scale = getResources().getDisplayMetrics().density;
        int heightInPixel = (int) (0 * scale + 0.5f);
        deletionLayout.getLayoutParams().height = heightInPixel;
        selectAllBTN.setText("Select All");
        deleteAllBTN.setText("Delete");
        total_item_selected = 0;
        all_item_selected = false;
    }

    @Override
    public void onBackPressed() {
        OpenYouTubeActivity();
    }

    /**
     * Unlike the back key, this only finishes the activity and starts nothing else.
     */
    public void go_back(View v) {
        finish();
    }

    /**
     * Clears the task and starts YouTubeActivity, then finishes this screen.
     */
    public void OpenYouTubeActivity() {
        Intent i = new Intent(this, YouTubeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Starts this activity again with FLAG_ACTIVITY_CLEAR_TOP so onCreate reloads the lists after
     * a full-table delete.
     */
    public void Refresh_this_Activity() {
        Intent i = new Intent(this, YouTubeHistory_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Shows messages with the long toast duration.
     */
    public void showtoast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

}
