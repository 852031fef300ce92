/*
 * Holds one audio focus change code and, when run, turns it into calls on the AudioFocusManager
 * that is reached through the listener's this$0 field.
 */
package app.callback3;

import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.audio.AudioAttributes;

import java.util.Objects;

public final class AudioFocusChangeRunnable implements Runnable {
    public final AudioFocusManager.a_2 audioFocusManager;
    public final int focusChange;

    public AudioFocusChangeRunnable(AudioFocusManager.a_2 audioFocusManager, int i) {
        this.audioFocusManager = audioFocusManager;
        this.focusChange = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioFocusManager.a_2 listener = this.audioFocusManager;
        int i = this.focusChange;
        AudioFocusManager audioFocusManager = listener.this$0;
        Objects.requireNonNull(audioFocusManager);
        // -2 always goes on to b(0) then d(2). -3 calls d(3) and returns early, unless audio
        // attributes are set with contentType 1, in which case it is handled exactly like -2.
        if (i == -3 || i == -2) {
            if (i != -2) {
                AudioAttributes audioAttributes = audioFocusManager.d;
                if (!(audioAttributes != null && audioAttributes.contentType == 1)) {
                    audioFocusManager.d(3);
                    return;
                }
            }
            audioFocusManager.b(0);
            audioFocusManager.d(2);
        } else if (i == -1) {
            audioFocusManager.b(-1);
            audioFocusManager.a();
        } else if (i != 1) {
            // Any code other than -3, -2, -1 and 1 is only passed with its value to a helper
            // tagged AudioFocusManager, and no manager method is called.
            androidx.appcompat.view.a_2.g("Unknown focus change type: ", i, "AudioFocusManager");
        } else {
            // A gain calls d(1) before b(1), the reverse of the b-then-d order used for -2.
            audioFocusManager.d(1);
            audioFocusManager.b(1);
        }
    }
}
