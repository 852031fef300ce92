/*
 * Shared TextOutput that ignores cues. INSTANCE serves any caller that needs an output but has no
 * use for subtitles.
 */
package app.media.callbacks;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;

public final class NoOpTextOutput implements TextOutput {
    public static final NoOpTextOutput INSTANCE = new NoOpTextOutput();

    @Override // com.google.android.exoplayer2.text.TextOutput
    public void onCues(List list) {
        // The list form goes to TextOutput's own default handling.
        TextOutput.super.onCues(list);
    }

    /**
     * The CueGroup argument is never read, so every group, including null, is dropped without
     * effect.
     */
    @Override // com.google.android.exoplayer2.text.TextOutput
    public final void onCues(CueGroup cueGroup) {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }
}
