/*
 * Compares the sensitive tips of two responses and labels each non-empty tip by where it occurs: 1
 * if in both, 2 if only in contentInfo, 0 if only in getContributeInfo.
 */
package app.contribution

import api.writing.ContentSyncResponse
import api.writing.LabelCount
import app.buffer.CollectionUtils2

class SensitiveTipDataSource {

    /**
     * Result order is shared tips, then contentInfo-only tips, then getContributeInfo-only tips;
     * for old [a, b] and new [b, c] it yields b:1, a:2, c:0.
     */
    fun buildSensitiveTips(contentInfo: ContentSyncResponse?, getContributeInfo: ContentSyncResponse): List<LabelCount> {
        val list = mutableListOf<LabelCount>()
        // tips present in both responses
        getContributeInfo.data?.sensitiveTips?.let { newSensitiveTips ->
            val oldSensitiveTipList = contentInfo?.data?.sensitiveTips
            // A null contentInfo or a missing tip list is treated as empty, so no tip counts as
            // shared and every new tip later gets label 0.
            val allOldList = CollectionUtils2.toHashSet(oldSensitiveTipList ?: ArrayList())
            val newList = CollectionUtils2.toMutableCollection(newSensitiveTips)
            newList.retainAll(allOldList)
            CollectionUtils2.toList(newList).forEach {
                // Empty strings are dropped in every section, even when both responses contain
                // them.
                if (it.length > 0) list.add(
                    LabelCount(
                        it,
                        1
                    )
                )
            }
        }
        // tips only in contentInfo
        contentInfo?.data?.sensitiveTips?.let { oldSensitiveTips ->
            val newSensitiveTipList = getContributeInfo.data?.sensitiveTips
            CollectionUtils2.toList(
                CollectionUtils2.subtract(oldSensitiveTips, CollectionUtils2.toHashSet(newSensitiveTipList ?: ArrayList()))
            ).forEach {
                if (it.length > 0) list.add(
                    LabelCount(
                        it,
                        2
                    )
                )
            }
        }
        // tips only in getContributeInfo
        getContributeInfo.data?.sensitiveTips?.let { newSensitiveTips ->
            val oldSensitiveTipList = contentInfo?.data?.sensitiveTips
            CollectionUtils2.toList(
                CollectionUtils2.subtract(newSensitiveTips, CollectionUtils2.toHashSet(oldSensitiveTipList ?: ArrayList()))
            ).forEach {
                if (it.length > 0) list.add(
                    LabelCount(
                        it,
                        0
                    )
                )
            }
        }

        // The list is empty when neither response carries any tips.
        return list
    }
}
