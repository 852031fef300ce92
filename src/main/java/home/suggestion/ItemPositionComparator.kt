/*
 * Orders items by the index of their viewType in GiftItemAdapter.supportedViewTypes and ignores
 * position. An unknown view type maps to 0, the same rank as the first supported type.
 */
package home.suggestion

import adapter.GiftItemAdapter
import home.SuggestionItem

/**
 * [GiftItemAdapter] 辅助类
 */
object ItemPositionComparator : (Int, SuggestionItem) -> Int {
    /**
     * 客户端始终返回一个 非负数 作为顺序排列的依据
     */
    override fun invoke(position: Int, item: SuggestionItem): Int {
        val index = GiftItemAdapter.supportedViewTypes.indexOf(item.viewType)
        return if (index < 0) {
            0
        }
        else {
            index
        }
    }
}
