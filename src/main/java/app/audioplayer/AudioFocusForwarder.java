/*
 * Relays system audio focus changes to AudioFocusManager2. Each change is first stored as the
 * manager's focusState and then passed unchanged to every registered listener, in list order.
 */
package app.audioplayer;

import android.media.AudioManager;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager2 manager;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusManager2 manager = this.manager;
        // The state is written before any listener runs, so a listener that reads
        // manager.focusState sees the new value.
        manager.focusState = focusChange;
        for (AudioManager.OnAudioFocusChangeListener listener : manager.listeners) {
            listener.onAudioFocusChange(focusChange);
        }
    }

    public AudioFocusForwarder(AudioFocusManager2 manager) {
        this.manager = manager;
    }
}
