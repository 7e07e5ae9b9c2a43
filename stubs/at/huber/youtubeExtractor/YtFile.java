/*
 * Stand-in for the YouTube extractor library's file entry, which no registry here serves: one
 * format of a video and the URL it downloads from.
 */
package at.huber.youtubeExtractor;

public class YtFile {
    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
