/*
 * Wraps each source made by the given upstream factory in a RoutingDataSource, building a fresh
 * pair on every createDataSource call.
 */
package app.audio.source;

import com.google.android.exoplayer2.upstream.DataSource;

public class UpstreamDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory upstreamFactory;

    public UpstreamDataSourceFactory(DataSource.Factory factory) {
        this.upstreamFactory = factory;
    }

    @Override // com.google.android.exoplayer2.upstream.DataSource.Factory
    public DataSource createDataSource() {
        return new RoutingDataSource(this.upstreamFactory.createDataSource());
    }
}
