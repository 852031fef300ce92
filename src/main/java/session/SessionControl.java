/*
 * Abstract base with a nested callback that receives the changed SessionControl.
 */
package session;

public abstract class SessionControl {

    public static abstract class VolumeCallback {
        public abstract void onVolumeChanged(SessionControl sessionControl);
    }
}
