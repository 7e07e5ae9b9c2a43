/*
 * Stand-in for the YouTube extractor library's video details, which no registry here serves. The
 * length is in seconds; title and thumbnail are null when the page could not be read.
 */
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String title;
    private final long videoLength;
    private final String thumbUrl;

    VideoMeta(String title, long videoLength, String thumbUrl) {
        this.title = title;
        this.videoLength = videoLength;
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
