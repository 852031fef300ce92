package reader

import app.util2.PrefsUtil

/**
 * The reader's line spacing steps. The chosen step's index is kept in prefs under
 * "readLineIndex" (default 1), and its value is the text's line spacing multiplier.
 */
class ReadLineSpacingStore {
    /**
     * The multiplier of the stored step. The modulo keeps the index inside speedSteps; for
     * example, a stored 7 with 3 steps picks index 1.
     */
    fun getLineSpace(): Float = speedSteps[PrefsUtil.getInt("readLineIndex", 1) % speedSteps.size]

    companion object {
        // 行距表: narrow, normal, wide
        val speedSteps = floatArrayOf(1.2f, 1.5f, 1.8f)
    }
}
