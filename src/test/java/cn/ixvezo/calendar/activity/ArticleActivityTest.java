/*
 * Opens the article page for one content id and checks it in order. The WebView must have been
 * pointed at the server's detail URL for that id, and that URL must really answer with HTML. The
 * spinner must stay visible until the page's WebViewClient reports the load finished, and then
 * give way to the page.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Test
    public void loadsTheArticlePageWithASpinnerUntilDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = TestServer.start(context).baseUrl();
        // The stand-in's first day carries content 101.
        Intent intent = new Intent(context, ArticleActivity.class).putExtra("CURRENT_CONTENT_ID ", 101);
        // setup() runs the activity through create, start and resume, so the page load has already
        // been requested when the views are looked up.
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.article_web_page);
        View spinner = activity.findViewById(R.id.progressBar);

        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(base + "content/detail/101", url);
        // A real HTTP request outside the WebView, because Robolectric's WebView only records the
        // URL and fetches nothing.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Robolectric never finishes a page by itself, so the client's callback is called by hand
        // to reach the loaded state.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
