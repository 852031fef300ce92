/*
 * Holds one process-wide AudioManager handle together with a forwarding focus listener.
 * getInstance creates it on the first call, and the forwarder writes each focus change into
 * focusState and passes it on to the listeners.
 */
package app.audioplayer;

import android.content.Context;
import android.media.AudioManager;

import app.util2.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioFocusManager2 {
    public static AudioFocusManager2 instance;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Stays -1 until the forwarder delivers the first focus change.
     */
    public int focusState = -1;
    /**
     * The forwarder iterates this list with a for-each loop on every focus change, so it must not
     * be modified from inside a listener callback.
     */
    public List<AudioManager.OnAudioFocusChangeListener> listeners = new ArrayList();

    public AudioFocusManager2() {
        this.focusListener = new AudioFocusForwarder(this);
        this.audioManager = (AudioManager) AppHelper.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusManager2 getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager2();
        }
        return instance;
    }

}
