/*
 * Reads an audio file's duration in milliseconds with MediaMetadataRetriever, returning 0 when the
 * file can't be opened, the duration key is absent or unparseable, or any other step throws.
 */
package app.audio5;

import android.media.MediaMetadataRetriever;

/**
 * Reads audio duration
 */
public class AudioDurationReader {

    public static long readDurationMs(String filePath) {
        MediaMetadataRetriever retriever = null;
        long duration = 0;

        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String durationStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);

            // A null metadata value makes parseLong throw, which lands in the catch and yields 0.
            duration = Long.parseLong(durationStr);
        } catch (Exception ex) {
            duration = 0;
        } finally {
            // Release runs after success and failure alike, and its own errors are swallowed so
            // the result is still returned.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Throwable th) {
                    // ignore
                }
            }
        }

        return duration;
    }
}
