package reader

/**
 * The reader's line spacing steps. The chosen step's index is kept in prefs under
 * "readLineIndex" (default 1), and its value is the text's line spacing multiplier.
 */
class ReadLineSpacingStore {
    companion object {
        // 行距表: narrow, normal, wide
        val speedSteps = floatArrayOf(1.2f, 1.5f, 1.8f)
    }
}
