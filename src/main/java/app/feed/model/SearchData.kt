/*
 * Search keyword plus display strings; only the keyword can be reassigned.
 */
package app.feed.model

data class SearchData constructor(
  var keyword: String,
  val workText: String,
  val topicText: String,
  val postText: String,
  val noDataText: String,
  val alsoLikeText: String
)
