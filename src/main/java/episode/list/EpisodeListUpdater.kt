/*
 * Turns a list of episode loaders into a flat list of adapter rows and tells the TypesAdapter
 * which rows changed. applyUpdate keeps one FictionEpisodeSectionManager per episode in items. It
 * asks each manager in turn to load its sections until one reports a SectionEntry change. It then
 * rebuilds every row from each section's allItems, adds a spacer row at each end, and either
 * resets the adapter or applies one insert, update or remove. It then runs again on the stored
 * list, while getEpisodeIndexPosition and headerOffset count rows across items the same way.
 */
package episode.list

import android.annotation.SuppressLint
import app.adapter.DefaultItemLayoutConfig
import app.cartoon.viewbinder.LockedPageItem
import app.comic.model.ContentDetail
import app.reader5.LanguageChangeHandler
import app.reader5.SectionRegistry
import app.reader5.SectionRegistry.SectionEntry
import app.util2.ConditionalSelector
import kotlin.jvm.internal.Ref
import app.reader.BaseReadViewModel.UpdateType
import reader.episode.EpisodeModuleLoader
import recycler.types.TypesAdapter
import dalmeria.viewmodel.FictionReadViewModel

class EpisodeListUpdater(
    private val viewModel: FictionReadViewModel,
    private val adapter: TypesAdapter
) {
    /**
     * One SectionRegistry per loaded episode, plus the controller at index 0 when there is one;
     * this order is the row order sent to the adapter.
     */
    val items = ArrayList<SectionRegistry>()
    private val controller: FictionEpisodeSectionStub? = null
    /**
     * The last list passed to applyUpdate; while it is null or empty, the next call resets the
     * adapter instead of patching it.
     */
    private var currentItems: List<EpisodeModuleLoader<ContentDetail>>? = null
    /**
     * Rows counted before the first section in the running row total; it also decides whether a
     * leading spacer row is added.
     */
    private val headerCount = 1

    init {
        LanguageChangeHandler.initialize()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyUpdate(
        newItems: List<EpisodeModuleLoader<ContentDetail>>,
        updateType: UpdateType
    ): Int {
        val isNew = updateType == UpdateType.New
        val prevItems = currentItems
        // A first call, or a call after an empty list, has no rows to patch, so the whole adapter
        // is reset.
        var notifyAll = prevItems == null || prevItems.isEmpty()
        var resultIndex = -1

        if (controller == null) {
            // With no controller, an empty list returns -1 before currentItems is replaced.
            if (newItems.isEmpty()) return -1
            // New drops all section managers, so they are rebuilt from newItems below.
            if (isNew) {
                items.clear()
                notifyAll = true
            }
        } else {
            if (newItems.isEmpty() || isNew) {
                items.clear()
                items.add(controller)
                notifyAll = true
            }
        }

        currentItems = newItems
        val result = Ref.ObjectRef<SectionEntry?>()
        // sum counts the rows ahead of the changed section, starting at headerCount to leave room
        // for the leading spacer row.
        var sum = headerCount

        if (controller != null) {
            val contentItems = newItems.map { it.episode!! }
            val segmentInfo = controller.viewModel.getOpenEpisodesInfo()
            result.element = segmentInfo?.let { info ->
                if (contentItems.isEmpty()) {
                    controller.createSection(error = true, isEmpty = true)
                } else {
                    val firstIndex = contentItems.first().episodeId
                    val allEpisodes = info.firstEpisode?.id
                    controller.createSection(error = allEpisodes == firstIndex, isEmpty = false)
                }
            }
        } else {
            result.element = null
        }

        if (result.element != null) {
            controller?.flattenItems()
        } else {
            // The controller's rows count toward the position before any episode section.
            sum += controller?.allItems?.size ?: 0
            for (item in newItems) {
                // Reuses the manager whose sectionIndex matches this episode's id, so repeated
                // calls do not add duplicate sections.
                var itemAny = items.find { item?.episodeId == (it as? FictionEpisodeSectionManager)?.sectionIndex }
                if (itemAny == null) {
                    val manager = FictionEpisodeSectionManager(item.episodeId, viewModel)
                    // Earlier episodes go in at headerOffset, ahead of the existing episode
                    // sections.
                    if (updateType == UpdateType.Prev) {
                        items.add(headerOffset, manager)
                    } else {
                        items.add(manager)
                    }
                    itemAny = manager
                }
                val m1Response = (itemAny as FictionEpisodeSectionManager)
                result.element = m1Response.loadSections(item)
                // Stops at the first section that reports a change, so later sections are not
                // loaded in this pass; that section's own rows are not added, which leaves sum at
                // the row where it begins.
                if (result.element != null) break
                sum += m1Response.allItems.size
            }
        }
        UpdateResultLog(updateType, result)
        // No section changed, so there is nothing to notify, and this is how the repeated calls
        // end.
        if (result.element == null) {
            return -1
        }
        adapter.actionLog.log("u/" + result.element + ", s/" + sum)

        val updateItems = ArrayList<Any>()
        val allItems = ArrayList<Any>()
        for (sectionItem in items) {
            allItems.addAll(sectionItem.allItems)
        }
        updateItems.addAll(allItems)

        if (updateItems.size > 0) {
            if (headerCount > 0) {
                // The spacer height is chosen between 0 and 48 depending on whether the edge row
                // is a LockedPageItem; the trailing spacer follows the same rule.
                val headSpace =
                    ConditionalSelector.select(updateItems.first() is LockedPageItem, 0, 48)
                updateItems.add(0, DefaultItemLayoutConfig(headSpace))
            }
            val tailSpace =
                ConditionalSelector.select(updateItems.last() is LockedPageItem, 0, 48)
            updateItems.add(DefaultItemLayoutConfig(tailSpace))
        }

        if (notifyAll) {
            adapter.actionLog.log("notifyAll")
            adapter.resetItems2(updateItems)
            NotifyDataSetChangedLog
        } else {
            // Rows before the section plus the entry's offset inside it; for example, 1 header
            // row, an earlier section of 5 rows and an offset of 2 give position 8.
            val pos = sum + result.element!!.offset
            when (result.element!!.type) {
                SectionRegistry.ChangeType.Insert -> {
                    if (result.element!!.count == 1) {
                        adapter.addItem(updateItems[pos], pos)
                    } else if (result.element!!.count > 1) {
                        // The sublist is taken from the rebuilt rows, so count rows starting at
                        // pos must exist in updateItems.
                        adapter.addItems(
                            updateItems.subList(pos, pos + result.element!!.count),
                            pos
                        )
                    }
                    InsertRangeLog(pos, result)
                    if (updateType == UpdateType.Prev) {
                        // For Prev, the result is the row count of the items before headerOffset,
                        // which is where the first episode section starts.
                        resultIndex = getEpisodeIndexPosition(0)
                    } else if (updateType == UpdateType.Next) {
                        // For Next, the caller gets the position of the first inserted row.
                        resultIndex = pos
                    }
                }

                SectionRegistry.ChangeType.Update -> {
                    if (result.element!!.count == 1) {
                        // Rows are replaced in place, and resultIndex stays -1.
                        adapter.setItem(updateItems[pos], pos)
                    } else if (result.element!!.count > 1) {
                        adapter.setItems(
                            updateItems.subList(pos, pos + result.element!!.count),
                            pos
                        )
                    }
                    ChangeRangeLog(pos, result)
                }

                SectionRegistry.ChangeType.Remove -> {
                    // Removal needs only the position and count; the removed rows are not looked
                    // up in updateItems.
                    adapter.removeRange(pos, result.element!!.count)
                    RemoveRangeLog(pos, result)
                    resultIndex = pos
                }

                else -> {}
            }
        }

        // Keep applying updates until no section reports a further change.
        val newsItems = currentItems
        // currentItems was set earlier in this call, so it always runs again as an Update and
        // ignores the result; this call returns the resultIndex worked out above.
        if (newsItems != null) {
            RenderContinueLog
            applyUpdate(newsItems, UpdateType.Update)
        }
        ContentUpdateLog

        return resultIndex
    }

    /**
     * Sums the rows of the first headerOffset + index entries of items, capped at items.size; for
     * example, with no controller, index 2 and sections of 3 and 4 rows, the result is 7, while an
     * offset of zero or less gives 0.
     */
    fun getEpisodeIndexPosition(index: Int): Int {
        val offset = headerOffset + index
        val sum = Ref.IntRef()
        if (offset > 0) {
            val size = items.size
            for (i in 0 until if (offset > size) size else offset) {
                sum.element += items[i].allItems.size
            }
        }
        EpisodeIndexLog(index, sum)
        return sum.element
    }

    /**
     * Chosen between 0 and 1 by whether a controller exists; Prev sections are inserted at this
     * index, and getEpisodeIndexPosition counts from it.
     */
    val headerOffset: Int
        get() {
            return ConditionalSelector.select(controller == null, 0, 1)
        }
}

// Log message builders; they are created but their messages are not emitted.
private class UpdateResultLog(
    private val updateType: UpdateType,
    private val result: Ref.ObjectRef<SectionEntry?>
) : () -> String {
    /**
     * Reads the holder only when invoked, so the text shows its value at that moment.
     */
    override fun invoke(): String {
        return "update Result: $updateType, ${result.element}"
    }
}

private object NotifyDataSetChangedLog : () -> String {
    override fun invoke(): String {
        return "notifyDataSetChanged"
    }
}

private class InsertRangeLog(
    private val position: Int,
    private val result: Ref.ObjectRef<SectionEntry?>
) : () -> String {
    /**
     * The position is fixed at construction, while the entry is read through the shared holder.
     */
    override fun invoke(): String {
        return "notifyItemRangeInserted $position, ${result.element}"
    }
}

private class ChangeRangeLog(
    private val position: Int,
    private val result: Ref.ObjectRef<SectionEntry?>
) : () -> String {
    override fun invoke(): String {
        return "notifyItemRangeChanged $position, ${result.element}"
    }
}

private class RemoveRangeLog(
    private val position: Int,
    private val result: Ref.ObjectRef<SectionEntry?>
) : () -> String {
    override fun invoke(): String {
        return "notifyItemRangeRemoved $position, ${result.element}"
    }
}

private object RenderContinueLog : () -> String {
    override fun invoke(): String {
        return "continue to render episodes"
    }
}

private object ContentUpdateLog : () -> String {
    override fun invoke(): String {
        return "notify content update"
    }
}

private class EpisodeIndexLog(
    private val index: Int,
    private val sum: Ref.IntRef
) : () -> String {
    /**
     * Reads the IntRef when invoked, so the text shows the total at that moment.
     */
    override fun invoke(): String {
        return "getEpisodeIndexPosition for $index: ${sum.element}"
    }
}
