/*
 * Holds one process-wide list of suggestion sections awaiting display; null when none is set.
 */
package app.topic

import app.home.suggestion2.SuggestionResponse.SuggestionSection
import java.util.ArrayList

// 待展示的数据
object PendingItems {
  var items: ArrayList<SuggestionSection>? = null
}
