/*
 * Adds reward ids and flags to a search result item. Each added field is skipped by fastjson both
 * ways, so it keeps its default unless code sets it: the ids are 0, the read and update flags are
 * false, and the clickable flags are true.
 */
package app.reward3

import app.fiction.model.SearchResponse
import com.alibaba.fastjson.annotation.JSONField

class RewardContentItem : SearchResponse.SearchResultItem() {
    @JSONField(deserialize = false, serialize = false)
    var rewardId = 0
    @JSONField(deserialize = false, serialize = false)
    var rewardType = 0
    @JSONField(deserialize = false, serialize = false)
    var isCanRead = false
    @JSONField(deserialize = false, serialize = false)
    var isUpdated = false
    @JSONField(deserialize = false, serialize = false)
    var isClickable = true
    @JSONField(deserialize = false, serialize = false)
    var isIvCoverClickable = true
}
