/*
 * Holds episode title text; a null value leaves the text view empty.
 */
package app.carousel

data class EpisodeTitleItem(val data: CharSequence?)
