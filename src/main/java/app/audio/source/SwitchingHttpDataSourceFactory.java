/*
 * Creates the HTTP data source for each request. When the use_new_audio_multiline_datasource
 * ability check, given a default list holding "AT", passes, it builds OkHttpDataSource2; otherwise
 * it builds MgtHttpDataSource. Both get the shared call factory, endpoint and default request
 * properties, with null content-type predicate and cache control.
 */
package app.audio.source;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.util2.AbilityConfig;
import okhttp3.Call;

public class SwitchingHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    public final Call.Factory callFactory;
    public final String endpoint;

    public SwitchingHttpDataSourceFactory(Call.Factory callFactory, String endpoint) {
        this.callFactory = callFactory;
        this.endpoint = endpoint;
    }

    @Override
    public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return AbilityConfig.checkAbilityWithDefaults("use_new_audio_multiline_datasource", java.util.Collections.singletonList("AT")) ?
                new OkHttpDataSource2(this.callFactory, this.endpoint, null, null, defaultRequestProperties) :
                new MgtHttpDataSource(this.callFactory, this.endpoint, null, null, defaultRequestProperties);
    }
}
