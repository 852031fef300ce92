/*
 * Shared MetadataOutput that does nothing with the metadata it receives. INSTANCE can be passed
 * wherever an output is required.
 */
package app.media.callbacks;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class NoOpMetadataOutput implements MetadataOutput {
    public static final NoOpMetadataOutput INSTANCE = new NoOpMetadataOutput();

    /**
     * The metadata argument is never read, so null also passes without error.
     */
    @Override // com.google.android.exoplayer2.metadata.MetadataOutput
    public final void onMetadata(Metadata metadata) {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }
}
