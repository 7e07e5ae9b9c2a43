/*
 * Stand-in for the YouTube extractor library, which no registry here serves: written from
 * YouTubeActivity's use of it. In the background it takes the video id from the link, fetches
 * <site>/watch?v=ID and reads the page's ytInitialPlayerResponse JSON: the title, length and
 * largest thumbnail of videoDetails, and the formats of streamingData (adaptiveFormats too, as
 * dash, when asked), keyed by itag. <site> is the system property youtube.url, by default
 * https://www.youtube.com. A page it cannot read hands on null formats and no metadata.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:://youtu\\.be/|youtube\\.com/watch\\?v=)([\\w-]+)");

    private boolean parseDashManifest;
    private boolean includeWebM;
    private VideoMeta videoMeta;

    /**
     * The context is not used in this stub, unlike the library, which keeps it to find its cache
     * directory.
     */
    public YouTubeExtractor(Context context) {
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        this.parseDashManifest = parseDashManifest;
        this.includeWebM = includeWebM;
        execute(youtubeLink);
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onExtractionComplete(ytFiles, videoMeta);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... links) {
        Matcher matcher = VIDEO_ID.matcher(links[0]);
        if (!matcher.find()) {
            return null;
        }
        String site = System.getProperty("youtube.url", "https://www.youtube.com");
        try (InputStream in = new URL(site + "/watch?v=" + matcher.group(1)).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            int start = page.indexOf("ytInitialPlayerResponse");
            if (start < 0) {
                return null;
            }
            JSONObject player = (JSONObject) new JSONTokener(page.substring(page.indexOf('{', start))).nextValue();
            JSONObject details = player.getJSONObject("videoDetails");
            JSONArray thumbnails = details.getJSONObject("thumbnail").getJSONArray("thumbnails");
            JSONObject largest = thumbnails.getJSONObject(0);
            for (int i = 1; i < thumbnails.length(); i++) {
                if (thumbnails.getJSONObject(i).getInt("width") > largest.getInt("width")) {
                    largest = thumbnails.getJSONObject(i);
                }
            }
            videoMeta = new VideoMeta(details.getString("title"), details.getLong("lengthSeconds"), largest.getString("url"));

            SparseArray<YtFile> ytFiles = new SparseArray<>();
            JSONObject streamingData = player.getJSONObject("streamingData");
            addFormats(ytFiles, streamingData.optJSONArray("formats"), false, new URL(site));
            if (parseDashManifest) {
                addFormats(ytFiles, streamingData.optJSONArray("adaptiveFormats"), true, new URL(site));
            }
            return ytFiles;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private void addFormats(SparseArray<YtFile> ytFiles, JSONArray formats, boolean dash, URL site)
            throws JSONException, IOException {
        for (int i = 0; formats != null && i < formats.length(); i++) {
            JSONObject format = formats.getJSONObject(i);
            String mimeType = format.getString("mimeType");
            boolean audio = mimeType.startsWith("audio/");
            String ext = mimeType.contains("/webm") ? "webm" : audio ? "m4a" : "mp4";
            if (ext.equals("webm") && !includeWebM) {
                continue;
            }
            Format ytFormat = new Format(ext, audio ? -1 : format.getInt("height"),
                    audio ? format.getInt("bitrate") / 1000 : -1, dash);
            ytFiles.put(format.getInt("itag"), new YtFile(ytFormat, new URL(site, format.getString("url")).toString()));
        }
    }
}
