/*
 * builder parses a JSON answer shaped like the episode's response into AnimationInfo with
 * fastjson. It wraps that answer in a MediaSourceBuilder with source index 7 and a file data
 * source factory. The tests read the PlayUrlTag the builder attaches to each MediaItem to see
 * which play url it picked. They cover picking by type, falling back to the first url, collecting
 * subtitle languages, choosing HLS or progressive by uri, and null when no source can be built.
 */
package video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import animation.AnimationInfo;

/** An animation episode's player source: the play url of the chosen definition, with subtitles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSourceBuilderTest {

    /** The episode as RequestCallback receives it, with the player's data source factory. */
    private static MediaSourceBuilder builder(String playUrls, String subtitles) {
        // Both lists are spliced in raw, so passing an empty string yields an empty JSON array, as
        // the fallback and no-url tests rely on.
        AnimationInfo info = JSON.parseObject("{\"status\":\"success\",\"data\":{\"play_urls\":[" + playUrls
                + "],\"subtitles_urls\":[" + subtitles + "]}}", AnimationInfo.class);
        // The 7 comes back as tag.sourceIndex, which shows the builder carries it into the sources
        // it builds.
        MediaSourceBuilder builder = new MediaSourceBuilder(info, 7);
        // Sources are only inspected and never prepared in these tests, so a file data source
        // factory is enough to build them.
        builder.dataSourceFactory = new FileDataSource.Factory();
        return builder;
    }

    private static PlayUrlTag tag(MediaSource source) {
        MediaItem.LocalConfiguration config = source.getMediaItem().localConfiguration;
        // The builder's PlayUrlTag travels as the MediaItem's local-configuration tag; the cast
        // fails if a different tag is set.
        return (PlayUrlTag) config.tag;
    }

    private static final String URLS = "{\"type\":1,\"name\":\"480p\",\"size\":10,\"url\":\"https://v.example.com/e1_480.mp4\"},"
            + "{\"type\":2,\"name\":\"720p\",\"size\":20,\"url\":\"https://v.example.com/e1_720/index.m3u8?sig=1\"}";

    @Test
    public void theChosenDefinitionIsPlayedWithItsSubtitlesInOrder() {
        MediaSourceBuilder builder = builder(URLS,
                "{\"language\":\"en\",\"url\":\"https://s.example.com/e1.en.srt\"},"
                        + "{\"language\":\"es\",\"url\":\"https://s.example.com/e1.es.srt\"}");

        // Argument 2 matches the type of the 720p entry, whose url is an m3u8 path with a query
        // string.
        MediaSource source = builder.createMediaSource2(2);

        PlayUrlTag tag = tag(source);
        assertEquals(7, tag.sourceIndex);
        assertEquals(2, tag.type);
        assertEquals("720p", tag.name);
        assertEquals(20, tag.size);
        assertEquals("https://v.example.com/e1_720/index.m3u8?sig=1", tag.url);
        // subtitleLanguages keep the order of subtitles_urls: en, then es.
        assertEquals(Arrays.asList("en", "es"), builder.subtitleLanguages);
    }

    @Test
    public void anUnknownDefinitionFallsBackToTheFirstUrl() {
        MediaSourceBuilder builder = builder(URLS, "");
        // Neither 5 nor 0 is a listed type, so both calls fall back to the first entry, 480p.
        assertEquals("480p", tag(builder.createMediaSource2(5)).name);
        assertEquals("480p", tag(builder.createMediaSource2(0)).name);
        assertTrue(builder.subtitleLanguages.isEmpty());
    }

    @Test
    public void streamsAreHlsOrProgressiveAndOtherKindsOrNoUrlsGiveNothing() {
        MediaSourceBuilder builder = builder("{\"type\":1,\"url\":\"https://v.example.com/e1.mpd\"}", "");
        // HLS is chosen even though m3u8 appears only in the query, so the check looks at the
        // whole uri and not just a file extension.
        assertTrue(builder.createSourceForUri(Uri.parse("https://v.example.com/live?f=m3u8"), 0) instanceof HlsMediaSource);
        assertTrue(builder.createSourceForUri(Uri.parse("https://v.example.com/e1.mp4"), 0) instanceof ProgressiveMediaSource);
        // The only url ends in .mpd, and the builder returns null for it rather than building some
        // other kind of source.
        assertNull(builder.createMediaSource2(0));

        // With no play urls at all, any requested type gives null.
        assertNull(builder("", "").createMediaSource2(1));
    }
}
