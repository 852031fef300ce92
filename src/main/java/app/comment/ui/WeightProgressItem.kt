package app.comment.ui

/**
 * The row showing the reader's progress towards an episode's weight.
 */
class WeightProgressItem(val episodeWeight: Int)
