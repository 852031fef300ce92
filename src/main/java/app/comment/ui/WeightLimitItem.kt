package app.comment.ui

/**
 * The row that stops a locked, unsubscribed reader at an episode whose weight is above 20. It
 * carries no data; its holder reads what it needs from the reader.
 */
class WeightLimitItem
