/*
 * Reacts to each value from the reader's loading flow by refreshing the page model's appearance.
 * The emitted Boolean itself is not read. The collector first repaints the progress container from
 * the activity's comment params. It then compares the page model's text size, font scale and font
 * family with the current config and typeface selection. When one of them differs, it applies that
 * change and calls notifyChanged. When none differ, it instead empties the adapter's view pool and
 * has the pager drop and rebuild its pages.
 */
package app.novel.pager

import app.reader.typeface.ReaderTypefaceHelper
import kotlinx.coroutines.flow.FlowCollector
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment

internal class ObserveLiveDataCollector(
    private val fragment: NovelHorizontalFragment
) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            val tag = fragment.logTag
            DataChangedEventMessage
            fragment.binding.progressContainer.setBackgroundColor(
                (fragment.requireActivity() as FictionReadActivity).settingViewModel.commentParams.type
            )
            val pageModel = fragment.pageModel
            val config = pageModel.fictionReaderConfig
            var changed = true
            // The checks are exclusive and only the first mismatch is applied per emission. For
            // example, if both text size and font scale differ, only text size is updated now, and
            // font scale waits for a later emission.
            if (pageModel.textSize != config.index) {
                pageModel.textSize = config.index
                // Only a text size change recomputes the page height before notifying.
                pageModel.updateHeight()
                pageModel.notifyChanged()
            } else if (pageModel.fontScale != config.alpha) {
                pageModel.fontScale = config.alpha
                pageModel.notifyChanged()
            } else {
                // Font family is compared by the selected typeface's name only.
                val typeface = ReaderTypefaceHelper.selection
                if (pageModel.fontFamily != typeface.name) {
                    pageModel.fontFamily = typeface.name
                    pageModel.notifyChanged()
                } else {
                    changed = false
                }
            }
            // the layout is unchanged, so only the shown pages are rebuilt
            if (!changed) {
                val pageAdapter = fragment.pageAdapter
                // Pooled views are discarded before the pager clears its pages. Because pager is
                // nullable, only the pool is cleared when the adapter has no pager.
                pageAdapter.viewPool.views.clear()
                pageAdapter.pager?.clearPages()
                pageAdapter.pager?.notifyDataSetChanged()
            }
        }
    }
