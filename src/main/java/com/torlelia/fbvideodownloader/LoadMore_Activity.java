package com.torlelia.fbvideodownloader;

import android.os.Bundle;

/**
 * The video screen opened on YouTube's search results for the stored country's popular videos.
 */
public class LoadMore_Activity extends YouTubeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which loads the singleton's URL. The country goes
        // in as stored.
        obj.setYoutubeURL("https://www.youtube.com/results?search_query=" + db.Get_Country_Name() + " popular video");
        super.onCreate(savedInstanceState);
    }
}
