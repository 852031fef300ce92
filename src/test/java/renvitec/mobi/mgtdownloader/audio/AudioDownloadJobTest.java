/*
 * Follows an audio episode from lookup to cached file. The shadow network is first marked
 * internet-capable and validated, and the start config must have loaded. AudioEpisodeLoader then
 * returns the episode with its file url, and getMediaItemForUrl queues a service start that the
 * test replays into AudioDownloadService by hand. The test polls the service's download index
 * until that url completes, then compares the cached bytes with the file on disk.
 */
package renvitec.mobi.mgtdownloader.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.solmera.app.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.audiofetch.AudioEpisodeLoader;
import app.fiction.model.EpisodeDetail;
import app.nav.Pages;
import app.util2.ConfigUtil;

/**
 * An audio episode's file, its play url loaded from the API, is handed to the download service as
 * the app's audio players hand it on, and the service downloads it from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void theServiceDownloadsTheEpisodesFile() throws Exception {
        Pages.app();
        // The device's network is validated (the service's downloads wait for that).
        ConnectivityManager connectivity = (ConnectivityManager) Pages.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to whatever network the connectivity manager reports as
        // active, so the validated state applies to that network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // Requests go in plain text once the start config (which says so) has loaded.
        assertTrue(Pages.waitFor(() -> ConfigUtil.getGlobalString("app_biz_ability.api_encrypt_query", null) != null));
        // A one-slot array lets the callback lambda, which can only capture effectively final
        // locals, hand the result back; it stays null until the callback runs.
        EpisodeDetail[] episode = new EpisodeDetail[1];
        // The callback's result is cast to EpisodeDetail, and its code and headers are ignored.
        AudioEpisodeLoader.fetchEpisode(104, 1041, null, (result, code, headers) -> episode[0] = (EpisodeDetail) result);
        assertTrue(Pages.waitFor(() -> episode[0] != null));
        assertEquals("Test Audio", episode[0].contentTitle);
        String url = episode[0].data.fileUrl;

        AudioDownloadService.getMediaItemForUrl(Pages.app(), url);
        // Robolectric records started services instead of running them, so the intent that
        // getMediaItemForUrl queued is taken here and replayed below.
        Intent start = Pages.nextStartedService(AudioDownloadService.class);
        assertNotNull(start);
        // create() followed by startCommand(flags 0, startId 1) runs the service's lifecycle for
        // that intent as the system would.
        Robolectric.buildService(AudioDownloadService.class, start).create().startCommand(0, 1);

        assertTrue(Pages.waitFor(() -> {
            try {
                // The download is looked up by the same url string handed to getMediaItemForUrl,
                // so that url must be its key.
                Download d = AudioDownloadService.downloadManager.getDownloadIndex().getDownload(url);
                return d != null && d.state == Download.STATE_COMPLETED;
            } catch (java.io.IOException e) {
                // The lambda cannot throw a checked exception, so an IOException from the index is
                // rethrown as an AssertionError rather than being waited through.
                throw new AssertionError(e);
            }
        }));
        long cached = 0;
        // One url's data can lie in several cache spans, so their lengths are summed; the total
        // equal to the source file's size shows the whole file was stored.
        for (CacheSpan span : AudioDownloadService.getCache(Pages.app()).getCachedSpans(url)) cached += span.length;
        assertEquals(java.nio.file.Files.size(java.nio.file.Path.of("stubs/server/data/files/audio-1041.wav")), cached);
        // The request for the raw file in the ApiStandIn log shows the bytes came from that
        // server.
        assertTrue(api.log().toString().contains("GET /files/audio-1041.wav"));
    }
}
