/*
 * Stand-in for the YouTube extractor library's format, which no registry here serves: the members
 * this app reads. Height is -1 for audio; audio bitrate is in kbit/s.
 */
package at.huber.youtubeExtractor;

public class Format {
    private final String ext;
    private final int height;
    private final int audioBitrate;
    private final boolean isDashContainer;

    Format(String ext, int height, int audioBitrate, boolean isDashContainer) {
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
        this.isDashContainer = isDashContainer;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
