/*
 * Holds the nullable tag and activity-tag lists and the type that TagListHolder reads.
 */
package app.detail

import app.fiction.model.FictionDetailResponse

class DetailTagData(
    val tags: ArrayList<FictionDetailResponse.FictionTag>?,
    val activityTags: ArrayList<FictionDetailResponse.ActivityTag>?,
    val type: Int
)
