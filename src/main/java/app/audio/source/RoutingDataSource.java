/*
 * Wraps one upstream DataSource and routes each open by URI scheme: pcm URIs go to a lazily
 * created PcmWavDataSource, and all others go to upstream. The chosen source stays in
 * selectedSource until close, and read, getUri and getResponseHeaders delegate to it. Transfer
 * listeners are kept in a list so the PCM source gets every listener, whether it is created before
 * or after they are added.
 */
package app.audio.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RoutingDataSource implements DataSource {

    public final DataSource upstream;
    /**
     * Listeners are recorded so that a PCM source created later can be given those already
     * registered.
     */
    public final List<TransferListener> listeners;

    @Nullable public DataSource pcmSource;
    public DataSource selectedSource;

    public RoutingDataSource(DataSource upstream) {
        this.upstream = Assertions.checkNotNull(upstream);
        listeners = new ArrayList<>();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
        listeners.add(transferListener);
        if (pcmSource != null) {
            pcmSource.addTransferListener(transferListener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Each open must be matched by close before the next open, because selectedSource is
        // cleared only there.
        Assertions.checkState(selectedSource == null);
        // Select the dataSource for this dataSpec.
        String scheme = dataSpec.uri.getScheme();
        if ("pcm".equals(scheme)) {
            // The PCM source is created once and reused for later pcm opens.
            if (pcmSource == null) {
                pcmSource = new PcmWavDataSource();
                for (int i = 0; i < listeners.size(); i++) {
                    pcmSource.addTransferListener(listeners.get(i));
                }
            }
            selectedSource = pcmSource;
        } else {
            selectedSource = upstream;
        }
        // Open the source and return.
        return selectedSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Throws if called while no source is open.
        return Assertions.checkNotNull(selectedSource).read(buffer, offset, length);
    }

    @Override
    public @Nullable Uri getUri() {
        return selectedSource == null ? null : selectedSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return selectedSource == null ? Collections.emptyMap() : selectedSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        if (selectedSource != null) {
            try {
                selectedSource.close();
            } finally {
                selectedSource = null;
            }
        }
    }
}
