/*
 * Holds values shared across screens in one process-wide instance: a YouTube URL, a video ID and a
 * video source string. Each has a starting value and a getter and setter, and changes are seen by
 * every caller.
 */
package com.torlelia.fbvideodownloader.com.general.classsed;

public class SingletonClass {

    /**
     * Created when the class loads; the private constructor keeps getInstance as the only way to
     * get an instance.
     */
    private final static SingletonClass instance = new SingletonClass();


    public static SingletonClass getInstance() {
        return instance;
    }

    private SingletonClass()
    {


    }

    String youtube_url_from_main_screen = "https://www.youtube.com/feed/trending";
    public void setYoutubeURL(String url_selected) {
        this.youtube_url_from_main_screen = url_selected;
    }

    public String getYoutubeURL()
    {
        return youtube_url_from_main_screen;
    }


    String videoID = "193766537709747";
    public void setVideoID(String vide_id) {
        this.videoID = vide_id;
    }

    public String getVideoID()
    {
        return videoID;
    }


    String videoSrc = "";
    public void setVideoScr(String src) {
        this.videoSrc = src;
    }

    public String getVideoSrc()
    {
        return videoSrc;
    }





}
