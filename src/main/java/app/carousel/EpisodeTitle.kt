package app.carousel

/**
 * Title row text; null leaves the view empty.
 */
data class EpisodeTitle(val data: CharSequence?)
