/*
 * Holds the DataSource.Factory that RequestCallback copies into each MediaSourceBuilder, and
 * declares the callback that receives an episode's result.
 */
package mobi.renvitec.module.videoplayer;

import com.google.android.exoplayer2.upstream.DataSource;

import video.player.MediaSourceBuilder;

public class DataSourceProvider {
    public DataSource.Factory factory;

    public DataSourceProvider(DataSource.Factory factory) {
        this.factory = factory;
    }

    public interface Listener {
        void onEpisodeResult(int requestId, int errorCode, MediaSourceBuilder builder);
    }
}
