package correction

/**
 * Whether the reader corrections of a work can be shown on its episode rows: only for a saved work,
 * one with a positive content id (the feature switch itself is ReaderTextUtils.isCorrectionEnabled).
 */
object CorrectionAvailability {
    @JvmStatic
    fun isAvailable(contentId: Int): Boolean = contentId > 0
}
