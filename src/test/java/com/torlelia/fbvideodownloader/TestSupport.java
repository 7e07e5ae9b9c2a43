package com.torlelia.fbvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What a device would do for the tests: page events, waiting for background work, finding a button. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The screen's own WebViewClient hears a page finish, as from the device's WebView. */
    public static void pageFinished(WebView webView, String url) {
        // Robolectric's WebView loads no page, so tests report each finish through the screen's
        // own client.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /** AsyncTask work runs on real threads: idle the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of 20 ms, about ten seconds, before timing out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the callbacks background work posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** A view by its text or content description. */
    public static View byText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // This matches text that contains the string, ignoring case, and takes the first match.
        // With no match it throws IndexOutOfBoundsException.
        return views.get(0);
    }
}
