/*
 * Callback interface given one library entry, its target file and whether that file already
 * exists.
 */
package app.cynenex;

import com.google.android.play.core.splitcompat.zzm;

import java.io.File;
import java.io.IOException;

public interface ExtractCallback {
    void onLibraryExtracted(zzm entry, File file, boolean exists) throws IOException;
}
