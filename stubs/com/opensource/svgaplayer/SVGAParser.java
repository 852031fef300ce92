// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves. Only the members
// the app calls. Nothing is decoded or drawn: the parser reports an error for every file, and an
// animation that is started has no frames, so it finishes at once (the callback hears onFinished).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public SVGAParser(Context context) {
    }

    /** Nothing can be decoded in this build: the callback hears onError. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // The stream is not read, so a failing close changes nothing.
            }
        }
        if (callback != null) {
            callback.onError();
        }
    }
}
