package app.prefs;

import app.util2.PrefsUtil;

/**
 * Whether readers' corrections are shown for an episode: the per-episode choice stored under
 * "&lt;episodeId&gt; showReaderCorrection" (for episode 42, "42 showReaderCorrection").
 */
public final class ReaderCorrectionPrefs {

    private ReaderCorrectionPrefs() {
    }

    public static boolean isShown(int episodeId) {
        return PrefsUtil.getBoolean(episodeId + " showReaderCorrection");
    }
}
