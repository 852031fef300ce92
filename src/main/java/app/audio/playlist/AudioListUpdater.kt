/*
 * Applies a loaded sound-effect list to a SoundEffectDialog. A null or empty list only switches
 * the dialog to Empty. Otherwise the updater sizes the pager, hands the items to the section
 * adapter and sets up the page indicator. It then replaces its previous page-change callback with
 * a fresh one and switches the dialog to Normal.
 */
package app.audio.playlist

import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity

import android.view.View
import app.buffer.CollectionUtils2

class AudioListUpdater(
    private val host: SoundEffectDialog,
    private val lineHeight: Int,
) : (List<Any>) -> Unit {

    private var lastCallback: IndicatorPageChangeCallback? = null

    override fun invoke(itemList: List<Any>) {
        if (CollectionUtils2.isNullOrEmpty(itemList)) {
            host.setViewState(SoundEffectDialog.ViewState.Empty)
            return
        }

        // 每行4个，最多显示3行
        val rowCount = (itemList.size + 4 - 1) / 4

        // Height is capped at three rows, so 14 items (rowCount 4) still give a pager of
        // lineHeight * 3.
        host.viewPager?.layoutParams?.height =
            lineHeight * if (rowCount > 3) 3 else rowCount

        host.sectionAdapter.setItems(itemList as List<AudioSoundEffectEntity.Data>)

        // reset indicator, 12 items per page
        val pageCount = (itemList.size - 1) / 12 + 1
        // This ceiling division is only valid because the empty case has already returned: 12
        // items give 11 / 12 + 1 = 1 page and 13 give 2. A single page hides the indicator.
        if (pageCount < 2) {
            host.indicator?.visibility = View.GONE
        } else {
            host.indicator?.visibility = View.VISIBLE
            host.indicator?.onPageSelected(0)
            host.indicator?.onPageChanged(pageCount, 0)
        }
        // The previous callback must be removed first, otherwise every reload would add another
        // listener that still carries the old page count.
        lastCallback?.let { host.viewPager?.unregisterOnPageChangeCallback(it) }
        host.viewPager?.registerOnPageChangeCallback(
            IndicatorPageChangeCallback(
                host = host,
                pageCount = pageCount,
            ).also { lastCallback = it }
        )
        host.setViewState(SoundEffectDialog.ViewState.Normal)
    }
}
