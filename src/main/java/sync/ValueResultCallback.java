/*
 * Applies a stored string to a result object, with kind choosing the target. Kind 0 casts the
 * result to RealmFeedItem and passes the string to q0. Any other kind casts it to an
 * AudioPlayerManager.AudioEventListener and reports the string through onSourceChanged. A result
 * of the wrong type throws ClassCastException.
 */
package sync;

import app.callback4.ResultCallback;

import app.model5.RealmFeedItem;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public final class ValueResultCallback implements ResultCallback {
    public final int kind;
    public final String value;

    public ValueResultCallback(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public final void onResult(Object r) {
        switch (kind) {
            case 0:
                RealmFeedItem item = (RealmFeedItem) r;
                item.q0(value);
                return;
            default:
                AudioPlayerManager.AudioEventListener audioEventListener = (AudioPlayerManager.AudioEventListener) r;
                String str = AudioPlayerManager.TAG;
                audioEventListener.onSourceChanged(value);
                return;
        }
    }
}
