/*
 * Shows the YouTube trending feed in a WebView and turns the user's first navigation away from it
 * into a hand-off to YouTubeActivity. The first page that finishes loading stays on screen, and
 * every later finished page URL goes into SingletonClass before this activity starts
 * YouTubeActivity and finishes. The app_loaded_first_time flag gates that hand-off, and the home
 * and country-confirm actions reset it before reloading the feed. The other buttons open sibling
 * screens. The country chosen in a picker is kept in MySQLiteHelper_YouTube.
 */
package com.torlelia.fbvideodownloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlelia.fbvideodownloader.com.general.classsed.MySQLiteHelper_YouTube;
import com.torlelia.fbvideodownloader.com.general.classsed.SingletonClass;
import com.torlelia.fbvideodownloader.youtube_history.YouTubeHistory_Activity;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

public class Main_Screen_Activity extends AppCompatActivity {

    Button refreshBTN,settingBTN,historyBTN,downloadBTN;
    RelativeLayout mainLayout;
    WebView webView ;
    /**
     * Replaced by the URL of each page that finishes loading, so LoadURL searches with that URL
     * rather than this default once any page has loaded.
     */
    String query_string = " popular video";
    /**
     * True while the next finished page should stay in this WebView; the page-finished callback
     * clears it, so only one load per reset is kept here.
     */
    boolean app_loaded_first_time = true;
    /**
     * Shared holder through which the chosen YouTube URL reaches YouTubeActivity.
     */
    SingletonClass obj = SingletonClass.getInstance();
    long back_pressed = 0;
    String your_country = "pakistan";
    /**
     * Built during field initialisation, before onCreate runs, with this activity as its context.
     */
    MySQLiteHelper_YouTube db = new MySQLiteHelper_YouTube(this);
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen_activity);

        mainLayout = (RelativeLayout)findViewById(R.id.main_layout);
        refreshBTN =(Button)findViewById(R.id.button3);
        settingBTN = (Button)findViewById(R.id.button6);
        historyBTN = (Button)findViewById(R.id.button5);
        downloadBTN = (Button)findViewById(R.id.button4);
        final RelativeLayout splashLayout = (RelativeLayout)findViewById(R.id.splash_layout);

        // getting splash activity state
        String activity_call_from_splash = ""+getIntent().getStringExtra("call_from_splash_activity");
        if (activity_call_from_splash.length()>0 && activity_call_from_splash.equalsIgnoreCase("yes")){
            refreshBTN.setVisibility(View.GONE);
            settingBTN.setVisibility(View.GONE);
            historyBTN.setVisibility(View.GONE);
            downloadBTN.setVisibility(View.GONE);
            splashLayout.setVisibility(View.VISIBLE);
            // Hides the four buttons behind the splash layout for 4000 ms, then swaps them back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBTN.setVisibility(View.VISIBLE);
                    settingBTN.setVisibility(View.VISIBLE);
                    historyBTN.setVisibility(View.VISIBLE);
                    downloadBTN.setVisibility(View.VISIBLE);
                    splashLayout.setVisibility(View.GONE);
                }
            }, 4000L);
        }

        // A null result from the database would become the text "null" through this concatenation.
        your_country = ""+db.Get_Country_Name();

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl("https://www.youtube.com/feed/trending");
        ActionBar actionBar = getSupportActionBar();
        // hide bar
        actionBar.hide();
        // Replaces the plain client set above, so this callback drives all navigation in the
        // WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {

                mainLayout.setVisibility(View.GONE);
                query_string = ""+url;
                showtoast("main screen "+query_string);
                query_string = ""+url;
                obj.setYoutubeURL(query_string);
                // After the first load, any finished page (for example a video the user tapped) is
                // stopped here and handed to YouTubeActivity, and this activity closes.
                if (!app_loaded_first_time){
                    webView.stopLoading();
                    query_string = "" + url;
                    obj.setYoutubeURL(query_string);
                    Intent i = new Intent(getApplicationContext(), YouTubeActivity.class);
                    startActivity(i);
                    finish();
                }
                app_loaded_first_time = false;
            }
        });
        // The returned flag is ignored; when permission is missing, the request dialog is only
        // shown.
        isStoragePermissionGranted();
    }
    /**
     * Ignores its parameter and builds a Google video search from query_string.
     */
    public void LoadURL(String url){
        webView.loadUrl("https://www.google.co.in/search?q=" + query_string + "&source=lnms&tbm=vid");
    }
    /**
     * Resets the shared URL to the trending feed first, so YouTubeActivity does not open a stale
     * page. This activity stays on the back stack.
     */
    public void load_youtube(View view){
        obj.setYoutubeURL("https://www.youtube.com/feed/trending");
        Intent i = new Intent(view.getContext(), YouTubeActivity.class);
        startActivity(i);
    }
    public void load_google(View view){
        Intent i = new Intent(view.getContext(), Google_Activity.class);
        startActivity(i);
    }
    public void load_facebook(View view){
        Intent i = new Intent(view.getContext(), Facebook_Downloader_Activity.class);
        startActivity(i);
    }
    /**
     * your_country takes the picked name before the user confirms. Select_Country either stores it
     * or restores the stored value.
     */
    public void load_funny(View view){
        showtoast("Your current country selection is :"+your_country);

        final CountryPicker picker = CountryPicker.newInstance("Select Country");
        // Set the picker listener
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                your_country = ""+name;
                Select_Country();
                picker.dismiss();

            }
        });
        // Show the picker
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");


    }
    public void Select_Country(){
        AlertDialog.Builder builder;
        AlertDialog alert;

        builder  = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure to select this country?");
        builder.setMessage("App will automatically show you realted Videos of "+your_country);
        builder.setPositiveButton("YES, I agree", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                showtoast("You have selected "+your_country+" as your country");

                // The old name is dropped before the new one is added.
                db.Drop_Country_Name();
                db.Add_Country_Name(""+your_country);
                mainLayout.setVisibility(View.VISIBLE);
                // Set before reloading so the feed's own page-finished event stays here instead of
                // launching YouTubeActivity.
                app_loaded_first_time = true;
                webView.loadUrl("https://www.youtube.com/feed/trending");
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining reverts the in-memory choice to the value still in the database.
                your_country = ""+db.Get_Country_Name();
                dialog.dismiss();
            }
        });
        alert = builder.create();
        alert.show();

    }
    public void load_more(View view){
        Intent i = new Intent(view.getContext(), LoadMore_Activity.class);
        startActivity(i);
    }
    public void load_settings(View view){
        Intent i = new Intent(view.getContext(), Setting_Activity.class);
        startActivity(i);
    }
    public void load_history(View view){
        Intent i = new Intent(view.getContext(), YouTubeHistory_Activity.class);
        startActivity(i);
    }
    public void load_download(View view){
        Intent i = new Intent(view.getContext(), Download_Detail_Activity.class);
        startActivity(i);
    }

    /**
     * Shows the main layout again and re-arms the first-load flag, so the reloaded feed is
     * displayed here rather than forwarded.
     */
    public void load_home(View view){
        mainLayout.setVisibility(View.VISIBLE);
         app_loaded_first_time = true;
         webView.loadUrl("https://www.youtube.com/feed/trending");
    }

    @Override
    public void onBackPressed() {
        // Exits only when the previous press was under 1000 ms ago. Example: a press at t=5000
        // sets back_pressed to 5000; a second press at 5600 passes (6000 > 5600), while one at
        // 6200 shows the toast again. The first press always toasts because back_pressed starts at
        // 0.
        if(back_pressed + 1000 > System.currentTimeMillis()) {
            super.onBackPressed();
            moveTaskToBack(true);
            finish();
        }
        else {
            Toast.makeText(getBaseContext(), "Press once time again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated in both branches, so each press restarts the one-second window.
        back_pressed = System.currentTimeMillis();
    }

   /**
    * Opens the system download list through an implicit intent.
    */
   public void show_downloads(View view){
       Intent intent = new Intent();
       intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
       startActivity(intent);
   }
    /**
     * Replaces the current page with a local asset URL so that the loaded video page is unloaded.
     */
    public void stop_playing(){
        webView.loadUrl("file:///android_asset/nonexistent.html");
    }

    /**
     * Returns true below API 23 or when already granted. Otherwise it asks for the permission with
     * request code 1 and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }


    /**
     * Uses the application context and a long duration, so it does not depend on this activity's
     * window.
     */
    public  void showtoast(String msgs){
        Toast.makeText(getApplicationContext(), msgs, Toast.LENGTH_LONG).show();
    }


}
