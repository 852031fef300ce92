/*
 * Function0 that returns a fixed value chosen by kind: 0 yields "initExoPlayer", 1 yields null,
 * and any other kind yields the push-token string with its trailing space.
 */
package app.audioplayer;

import kotlin.jvm.functions.Function0;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import recording.RecordFragment;

public final class TagSupplier implements Function0 {
    /**
     * The shared instance uses kind 1, so its invoke always returns null.
     */
    public static final TagSupplier instance = new TagSupplier(1);
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    String tag = AudioPlayerManager.TAG;
                    return "initExoPlayer";
                }
            case 1:
                {
                    int defaultMode = RecordFragment.DEFAULT_MODE;
                    return null;
                }
            default:
                {
                    return "syncPushToken -> callUploadTokenApi ";
                }
        }
    }

    public TagSupplier(int kind) {
        this.kind = kind;
    }
}
