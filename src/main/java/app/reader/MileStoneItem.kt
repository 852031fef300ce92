package app.reader

/**
 * A popularity milestone of a work, shown on the episode it belongs to: the work's cover, its
 * blurred cover, its title, and the milestone's value and message.
 */
class MileStoneItem(
    val imageUrl: String?,
    val imageUrlBlur: String?,
    val title: String?,
    val value: String?,
    val message: String?,
)
