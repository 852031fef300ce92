/*
 * Forwards each player progress tick to its AudioBridge, which has the controller send the current
 * progress to the page.
 */
package audio.bridge;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public final class ProgressListener implements AudioPlayerManager.AudioProgressListener {
    public final AudioBridge bridge;

    @Override // mobi.renvitec.module.audioplayer.AudioPlayerManager.AudioProgressListener
    public final void onProgress(int progress, int buffered, int duration) {
        // The three values are not used here; the controller builds the report itself.
        this.bridge.reportProgress();
    }

    public ProgressListener(AudioBridge audioBridge) {
        this.bridge = audioBridge;
    }
}
