/*
 * Plain data for the work detail header, with all fields nullable.
 */
package audiolist

import app.model2.StatisticItem

class AudioWorkDetailItem {
    var workType: Int? = null
    var coverUrl: String? = null
    var title: String? = null
    var author: String? = null
    var tags: List<String>? = null
    var badgeType: Int? = null
    var dataStates: List<StatisticItem>? = null
}
