package app.media;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * Files behind the media picker's results.
 */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    /**
     * The file to read for a picked item: the compressed or cropped output when the picker made
     * one, else the copy it made in the app's storage (Android 10 and later), else its own path.
     */
    public static String getPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    /**
     * The extension of the file {@link #getPath} gives, lower-cased and without the dot ("webp"),
     * or "" when its name has none.
     */
    public static String getSuffix(LocalMedia media) {
        String name = new File(getPath(media)).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Deletes the copy the picker made in the app's storage, when it made one; the user's own
     * file is left alone.
     */
    public static void deleteCopy(LocalMedia media) {
        String copyPath = media.getAndroidQToPath();
        if (!TextUtils.isEmpty(copyPath)) {
            new File(copyPath).delete();
        }
    }
}
