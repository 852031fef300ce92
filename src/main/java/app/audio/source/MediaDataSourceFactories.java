/*
 * Builds the data source factories for audio playback. Reads go through the cache from
 * AudioDownloadService. Cache misses go to a DefaultDataSource whose network part is the switching
 * HTTP factory wrapped by UpstreamDataSourceFactory, so each network source is a RoutingDataSource
 * around an HTTP source.
 */
package app.audio.source;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

import app.util2.ApiRequests;
import app.util2.AppHelper;

import renvitec.mobi.mgtdownloader.audio.AudioDownloadService;

public class MediaDataSourceFactories {
    public static DataSource.Factory createCacheDataSourceFactory() {
        UpstreamDataSourceFactory upstreamDataSourceFactory = new UpstreamDataSourceFactory(createHttpDataSourceFactory());
        // The cache and the default factory both take the application context from AppHelper, and
        // each call builds a new factory chain.
        return new CacheDataSource.Factory().setCache(AudioDownloadService.getCache(AppHelper.getContext())).setUpstreamDataSourceFactory(new DefaultDataSource.Factory(AppHelper.getContext(), upstreamDataSourceFactory)).setFlags(2);
    }

    public static HttpDataSource.Factory createHttpDataSourceFactory() {
        // Uses the shared ApiRequests.httpClient and the app's user agent.
        return new SwitchingHttpDataSourceFactory(ApiRequests.httpClient, Util.getUserAgent(AppHelper.getApplication(), AppHelper.getUserAgent(AppHelper.getApplication())));
    }
}
