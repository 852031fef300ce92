/*
 * Pairs a ContentListResponse with an Int index in one value.
 */
package app.detail

import app.novel.response.ContentListResponse

class ActionWithIndex(
    val action: ContentListResponse,
    val index:Int
)
