package app.detail

import app.comment3.CommentThreadPage
import app.fiction.model.FictionDetailResponse

/**
 * 标注了是否被选中的列表项
 */
class SelectableItem(
    val source: CommentThreadPage,
    val model: FictionDetailResponse.FictionInfo,
    var expanded:Boolean = false
)
