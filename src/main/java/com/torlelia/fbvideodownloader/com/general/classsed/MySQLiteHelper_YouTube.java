/*
 * Keeps app settings and lists of YouTube URLs in a local SQLite database, using Android's
 * SQLiteOpenHelper. onCreate builds five tables (country, language, favorites, history and a popup
 * flag) and puts one starting row in each. The public methods then add rows, delete rows, or read
 * a column back. Each method opens the database with getWritableDatabase, runs its statements and
 * closes it before returning, so no connection stays open between calls. The single-value getters
 * return the value from the last row the cursor visits. A setting therefore changes when a row is
 * added, or when its table is emptied first with the matching delete method.
 */
package com.torlelia.fbvideodownloader.com.general.classsed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MySQLiteHelper_YouTube extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the version stored in the file; a higher value
     * makes it call onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DBPackageName";

    /**
     * Building the helper does not open anything; the file is created and onCreate runs on the
     * first getWritableDatabase call.
     */
    public MySQLiteHelper_YouTube(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. The starting rows give each getter a
     * value before the user stores anything: the country and language getters return these names,
     * and the popup getter returns the string true.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        String query;

        // Inserting NULL into an AUTOINCREMENT key makes SQLite assign the next row id.
        query = "CREATE TABLE IF NOT EXISTS CountryTable(id INTEGER PRIMARY KEY AUTOINCREMENT,country_name VARCHAR);";
        db.execSQL(query);

        query = "INSERT INTO CountryTable VALUES(NULL,'Pakistan');";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS LanguageTable(id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR);";
        db.execSQL(query);

        query = "INSERT INTO LanguageTable VALUES(NULL,'english');";
        db.execSQL(query);


        // Favorites and history share one layout, and the getters read it by index: column 0 id
        // holds the day (dd-MM-yyyy), 1 url, 2 name, and 3 datetime, the full timestamp.
        query = "CREATE TABLE IF NOT EXISTS YoutubeFavoriteTable(id VARCHAR,url VARCHAR,name VARCHAR,datetime VARCHAR);";
        db.execSQL(query);

        query = "INSERT INTO YoutubeFavoriteTable VALUES('22-09-2017','https://www.youtube.com/watch?v=cMVi953awHQ','Titanic Movie','22-09-2017 15:33:22');";
        db.execSQL(query);


        query = "CREATE TABLE IF NOT EXISTS YoutubeHistoryTable(id VARCHAR,url VARCHAR,name VARCHAR,datetime VARCHAR);";
        db.execSQL(query);

        query = "INSERT INTO YoutubeHistoryTable VALUES('22-09-2017','https://www.youtube.com/watch?v=cMVi953awHQ','Titanic Movie','22-09-2017 15:33:22');";
        db.execSQL(query);


        query = "CREATE TABLE IF NOT EXISTS YoutubePopupTable(id VARCHAR,show_popup VARCHAR);";
        db.execSQL(query);

        query = "INSERT INTO YoutubePopupTable VALUES('22-09-2017','true');";
        db.execSQL(query);


        ShowToast("table created");
    }

    /**
     * Drops UserTable and reruns onCreate. Its IF NOT EXISTS clauses leave existing tables in
     * place, but its starting-row inserts add one more row to each table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query = "DROP TABLE IF EXISTS UserTable";
        db.execSQL(query);
        this.onCreate(db);
    }

    /////////////////////////////////////       METHODS    //////////////////////////////////



    public void Add_Country_Name(String countr_name ) {

        // Adds a new country row instead of replacing the old one; Get_Country_Name reads the last
        // row visited.
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        // Repeats the onCreate schema so the insert still works if the table is missing; when the
        // table exists it does nothing.
        query = "CREATE TABLE IF NOT EXISTS CountryTable(id INTEGER PRIMARY KEY AUTOINCREMENT,country_name VARCHAR);";
        db.execSQL(query);

        // The name is passed as a bound argument, so quotes inside it cannot change the SQL text.
        query = "INSERT INTO CountryTable VALUES(NULL,?);";
        db.execSQL(query, new Object[]{countr_name});
        ShowToast("COUNTRY Added successfuly " + countr_name);

        db.close();
    }

    public void SaveYouTubeFavoriteUrl(String url , String name )


    {

        // get current date and time

        Date curDate = new Date();
        // Builds two strings from one Date. The day-only string goes into the id column. The
        // second string adds a 12-hour clock with an AM/PM marker and goes into datetime. Both use
        // the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        String simple_date = format.format(curDate);

        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");

        String date_time = format2.format(curDate);



        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        // Only SQLiteException from the create or insert is caught, and it is logged; the close
        // below runs after success or after that exception.
        try
        {

            query = "CREATE TABLE IF NOT EXISTS YoutubeFavoriteTable(id VARCHAR,url VARCHAR,name VARCHAR,datetime VARCHAR);";
            db.execSQL(query);

            query = "INSERT INTO YoutubeFavoriteTable VALUES(?,?,?,?);";
            db.execSQL(query, new Object[]{simple_date, url, name, date_time});
            ShowToast("FAVROITE URL ADDED successfuly "+date_time);
        }

        catch (SQLiteException obj)
        {
            ShowToast("SQL Exceptiong" + obj.getMessage());
        }

        db.close();
    }

    public void Save_YouTube_Url_Clicked(String url , String name )
    {
        // get current date and time

        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        String simple_date = format.format(curDate);

        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");

        String date_time = format2.format(curDate);




        // History rows use the same four columns as favorites;
        // Is_this_YouTube_Url_already_saved_for_today later matches the id column against the day
        // string made here.
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        try
        {
            query = "CREATE TABLE IF NOT EXISTS YoutubeHistoryTable(id VARCHAR,url VARCHAR,name VARCHAR,datetime VARCHAR);";
            db.execSQL(query);

            query = "INSERT INTO YoutubeHistoryTable VALUES(?,?,?,?);";
            db.execSQL(query, new Object[]{simple_date, url, name, date_time});
            ShowToast("Histroy  URL ADDED successfuly " + url );
        }

        catch (SQLiteException obj)
        {
            ShowToast("SQL Exceptiong" + obj.getMessage());
        }

        db.close();


    }

    public void Add_YouTube_Popup_Status(String status )

    {
        // get current date and time

        Date curDate = new Date();

        // The id of a popup row is the full timestamp, not the day-only string used by the URL
        // tables.
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");

        String date_time = format2.format(curDate);



        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        query = "CREATE TABLE IF NOT EXISTS YoutubePopupTable(id VARCHAR,show_popup VARCHAR);";
        db.execSQL(query);

        // Adds a row instead of updating one; Is_Show_YouTube_Popup returns the status of the last
        // row the cursor visits.
        query = "INSERT INTO YoutubePopupTable VALUES(?,?);";
        db.execSQL(query, new Object[]{date_time, status});
        ShowToast("Popup Status changed successfuly " + date_time );

        db.close();
    }

    public void Set_Language(String language )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String query;
        query = "CREATE TABLE IF NOT EXISTS LanguageTable(id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR);";
        db.execSQL(query);

        // Adds a language row; Get_APP_Language returns the value from the last row visited.
        query = "INSERT INTO LanguageTable VALUES(NULL,? );";
        db.execSQL(query, new Object[]{language});
        ShowToast("NEW language  added successfuly" + language);

        db.close();
    }

    //////////////////////////////////////    DELETE   //////////////////////

    public void Drop_YouTube_Popup_Status()
    {
        // Deletes every row but keeps the table, so Is_Show_YouTube_Popup then returns its default
        // "false".
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM YoutubePopupTable");
        db.close();
        Log.d("Popup status...", "Table Deleted successfulys");
    }

    public void Drop_Language_Table()
    {
        // Empties the table; Get_APP_Language then returns its default "english" until
        // Set_Language adds a row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM LanguageTable");
        db.close();
        Log.d("DELTIING...", "LANGUAGE Deleted successfulys");
    }

    public void DropYoutubeFavouriteURL(String url ) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every favorite row with exactly this URL, whatever day it was saved.
        db.execSQL("DELETE FROM YoutubeFavoriteTable WHERE url=?", new Object[]{url});
        db.close();
        Log.d("DELTIING...", "URL Deleted successfulys");
    }

    public void Delete_Youtube_Record_By_Date(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Compares against the full datetime column, so the argument must equal a stored timestamp
        // string, such as one returned by Get_Youtube_List_ID.
        db.execSQL("DELETE FROM YoutubeHistoryTable WHERE  datetime =?", new Object[]{date});
        db.close();
        ShowToast("Histroy Date " + date + "record deleted successfulys");
    }

    public void Delete_YoutubeFavorite_Record_By_Date(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Compares against the datetime column, the values that Get_Youtube_Favorite_List_ID
        // returns.
        db.execSQL("DELETE FROM YoutubeFavoriteTable WHERE  datetime =?", new Object[]{date});
        db.close();
        ShowToast("Favorite Date " + date + "record deleted successfulys");
    }

    public void Delete_YouTubeFavorite_All_History() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every favorite row, including the starting row from onCreate.
        db.execSQL("DELETE FROM YoutubeFavoriteTable");
        db.close();
        Log.d("YouTube history...", "URL Deleted successfulys");
    }

    public void Delete_Single_Youtube_Record_By_URL_and_Date(String url , String date) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The id column holds the day string, so this removes the history entries for one URL on
        // one day; more than one row can match.
        db.execSQL("DELETE FROM YoutubeHistoryTable WHERE url=? AND id =?", new Object[]{url, date});
        db.close();
        Log.d("DELTIING...", "URL Deleted successfulys");
    }

    public void Delete_YouTube_All_History()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM YoutubeHistoryTable");
        db.close();
        Log.d("YouTube history...", "URL Deleted successfulys");
    }



    public void Drop_Country_Name() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Once the table is empty, Get_Country_Name returns its default "Pakistan".
        db.execSQL("DELETE FROM CountryTable");
        db.close();
        Log.d("country...", "URL Deleted successfulys");
    }



    ///////////////////////////////////   GET METHODS   ////////////////////////////////


    public String Is_Show_YouTube_Popup() {

        // Returned when the table has no rows. Otherwise each row overwrites it, so column 1 of
        // the last row wins, and a NULL value becomes the text "null" through string
        // concatenation.
        String show_popup = "false";
        String query = "SELECT * FROM YoutubePopupTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                show_popup = "" + cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return show_popup;
    }


    public ArrayList<String > Get_Youtube_Favorite_List_URL()
    {
        ArrayList<String > favorite_list_url=new ArrayList<String >();
        // Each list getter runs its own SELECT * and copies one column per row. Lists from
        // separate calls line up by position only if the table does not change between the calls.
        String query = "SELECT * FROM YoutubeFavoriteTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                favorite_list_url.add("" + cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favorite_list_url;
    }

    public ArrayList<String > Get_Youtube_Favorite_List_Name()
    {
        ArrayList<String > favorite_list_name=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeFavoriteTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                favorite_list_name.add("" + cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favorite_list_name;
    }

    public ArrayList<String > Get_Youtube_Favorite_List_Date()
    {
        ArrayList<String > favorite_list_date=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeFavoriteTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is id, which holds the day-only string.
                favorite_list_date.add("" + cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favorite_list_date;
    }

    public ArrayList<String > Get_Youtube_Favorite_List_ID()
    {
        ArrayList<String > favorite_list_id=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeFavoriteTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 3 is datetime, the full timestamp that
                // Delete_YoutubeFavorite_Record_By_Date matches.
                favorite_list_id.add("" + cursor.getString(3));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return favorite_list_id;
    }



    public ArrayList<String > Get_Youtube_List_URL()
    {
        ArrayList<String > history_list_url=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeHistoryTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                history_list_url.add("" + cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return history_list_url;
    }



    public ArrayList<String > Get_Youtube_List_Name()
    {
        ArrayList<String > history_list_name=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeHistoryTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                history_list_name.add("" + cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return history_list_name;
    }

    public ArrayList<String > Get_Youtube_List_Date()
    {
        ArrayList<String > history_list_date=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeHistoryTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is id, the day-only string written by Save_YouTube_Url_Clicked.
                history_list_date.add("" + cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return history_list_date;
    }

    public ArrayList<String > Get_Youtube_List_ID()
    {
        ArrayList<String > history_list_id=new ArrayList<String >();
        String query = "SELECT * FROM YoutubeHistoryTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 3 is datetime, the exact timestamp that Delete_Youtube_Record_By_Date
                // expects.
                history_list_id.add("" + cursor.getString(3));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return history_list_id;
    }

    public boolean Is_this_YouTube_Url_already_saved_for_today(String url)
    {

        boolean is_saved = false;

        // get current date

        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        String cur_date = format.format(curDate);


        // id holds the dd-MM-yyyy day written at insert time, so matching it with today's
        // formatted day finds visits to this URL made today.
        String query = "SELECT * FROM YoutubeHistoryTable WHERE id=? AND url=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{cur_date, String.valueOf(url)});
        // Any matching row sets the flag to true; the loop only walks through the remaining rows.
        if (cursor.moveToFirst())
        {
            do {
                is_saved = true;
            }

            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return is_saved;

    }


    public String Get_Country_Name() {

        // Returned when the table is empty; otherwise column 1 of the last row visited replaces
        // it.
        String country_name = "Pakistan";
        String query = "SELECT * FROM CountryTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                country_name = "" + cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return country_name;
    }


    public String Get_APP_Language()
    {
        // Returned when the table is empty, for example after Drop_Language_Table.
        String language = "english";
        String query = "SELECT * FROM LanguageTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                language = "" + cursor.getString(1);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return language;
    }


    ///  log a message
    public void ShowToast(String str) {
        // Writes only to Logcat, at error level under the tag "Message"; nothing is shown on
        // screen.
        Log.e("Message", "" + str);
    }

}
