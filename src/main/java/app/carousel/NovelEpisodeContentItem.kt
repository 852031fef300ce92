/*
 * Holds episode body text; null leaves the text view empty.
 */
package app.carousel

data class NovelEpisodeContentItem(val data: CharSequence?)
