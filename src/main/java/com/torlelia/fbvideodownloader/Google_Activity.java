package com.torlelia.fbvideodownloader;

import android.os.Bundle;

/**
 * The video screen opened on Google's video search for the stored country's popular videos.
 */
public class Google_Activity extends YouTubeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built as Main_Screen_Activity.LoadURL builds it, with its " popular video" words.
        obj.setYoutubeURL("https://www.google.co.in/search?q=" + db.Get_Country_Name() + " popular video" + "&source=lnms&tbm=vid");
        // The URL is set above this call because super.onCreate loads the singleton's URL.
        super.onCreate(savedInstanceState);
    }
}
