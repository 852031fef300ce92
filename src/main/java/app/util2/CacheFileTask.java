/*
 * Emits, as the Single's only value, the File that FileUtils.writeString returns for the stored
 * directory, name and third string, so the write runs on each subscription.
 */
package app.util2;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

import java.io.File;

public final class CacheFileTask implements SingleOnSubscribe {
    public final String cacheDir;
    public final String cacheName;
    public final String extension;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        File file = FileUtils.writeString(cacheDir, cacheName, extension);
        emitter.onSuccess(file);
    }

    public CacheFileTask(String dir, String cacheName, String content) {
        this.cacheDir = dir;
        this.cacheName = cacheName;
        this.extension = content;
    }

}
