/*
 * Holds the score that ReadScoreViewHolder formats into its title text.
 */
package app.comment.ui

class ReadScoreData(val score: Int)
