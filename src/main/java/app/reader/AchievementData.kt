package app.reader

/**
 * A reader-page achievement card: the work's cover, its blurred cover, the work title, and the
 * popular milestone's value (the card's header) and message (its description).
 */
data class AchievementData(
    val imageUrl: String?,
    val blurImageUrl: String?,
    val title: String?,
    val header: String?,
    val description: String?
) {
    val iconUrl: String?
        get() = imageUrl

    /** The milestone value under the name the share job reads it by. */
    val type: String?
        get() = header

    /** The milestone message under the name the share job reads it by. */
    val content: String?
        get() = description
}
