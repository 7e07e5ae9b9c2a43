package com.torlelia.fbvideodownloader;

import android.os.Bundle;

/**
 * The video screen opened on Facebook's page of the video whose id the singleton holds.
 */
public class Facebook_Downloader_Activity extends YouTubeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which opens whatever URL the singleton holds.
        obj.setYoutubeURL("https://www.facebook.com/watch/?v=" + obj.getVideoID());
        super.onCreate(savedInstanceState);
    }
}
