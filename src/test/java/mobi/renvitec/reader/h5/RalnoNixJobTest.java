package mobi.renvitec.reader.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.Pages;
import app.nav.Screen;
import app.util2.ConfigUtil;
import mobi.renvitec.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class RalnoNixJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A web comic page whose link asks for the H5 reader (toon_h5_reader) leaves the in-app web page
     * for the reader, which loads the page, runs the site's script from the API on it and shows what
     * the script read off the page: its images, its episode title and the options bar.
     */
    @Test
    public void aPageAskingForTheH5ReaderOpensInItAndItShowsThePage() throws Exception {
        Pages.app();
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("reader.h5_reader_brand", null) != null));
        String page = ApiStandIn.server().url() + "/files/web/h5reader.html";
        // The in-app web page, given the page's link, hands the page to the reader (examplereader://h5-reader).
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                Pages.open("novelease://" + page + "?toon_h5_reader=1&toon_id=103")).setup().get();
        assertTrue(web.isFinishing());
        Intent link = shadowOf(web).getNextStartedActivity();
        assertEquals(RalnoNixActivity.class.getName(), link.getStringExtra("class_name"));

        RalnoNixActivity reader = Robolectric.buildActivity(RalnoNixActivity.class, link).setup().get();
        WebView webView = reader.getViewModel().getWebView();
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks(); // the pages it loads finish loading
        // The page (without the reader's own keys) loads, and the reader runs the site's script on it.
        assertTrue(Screen.frames(() -> shadowOf(webView).getLastEvaluatedJavascript() != null));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        View loading = reader.findViewById(R.id.bkk);
        assertEquals(View.VISIBLE, loading.getVisibility());
        String script = JSON.parseObject(Files.readString(Path.of(
                "stubs/server/data/api/v2/client/file/event/parseWebsiteJs@domain_name=127.0.0.1.json"))).getString("data");
        assertEquals(script, shadowOf(webView).getLastEvaluatedJavascript());
        // What the script reads off the page (files/web/h5reader.html) comes back to the reader.
        String files = ApiStandIn.server().url() + "/files/";
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"isCollection\":true,"
                + "\"contentTitle\":\"Paper Knights\",\"episodeTitle\":\"Episode 1: The Fold\",\"images\":["
                + "{\"url\":\"" + files + "comic-1031-1.png\",\"width\":180,\"height\":240},"
                + "{\"url\":\"" + files + "comic-1031-2.png\",\"width\":180,\"height\":240}],\"episodes\":["
                + "{\"title\":\"Episode 1: The Fold\",\"url\":\"" + page + "\",\"isCurrent\":true},"
                + "{\"title\":\"Episode 2: Creases\",\"url\":\"" + page + "?episode=2\",\"isCurrent\":false}]}");

        assertTrue(Screen.frames(() -> loading.getVisibility() == View.GONE));
        assertEquals(2, reader.getJsBridge().getAdapter().getItemCount());
        TextView title = reader.findViewById(R.id.title_text_view);
        assertEquals("Episode 1: The Fold", title.getText().toString());
        assertTrue("options bar shown", title.isShown());
        assertFalse(reader.findViewById(R.id.layout_pre_episode).isEnabled());
        assertTrue(reader.findViewById(R.id.layout_next_episode).isEnabled());
    }
}
