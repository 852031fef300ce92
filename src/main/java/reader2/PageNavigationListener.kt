/*
 * Turns taps on the zoom frame into horizontal page moves or immersive toggles. Every tap does
 * nothing while isCurrentPageNonHeader is true.
 */
package reader2

import mobi.renvitec.module.views.ZoomFrameLayout
import reader.ReaderViewModel.ReadingMode

// 翻页监听
internal class PageNavigationListener(private val host: CartoonContentHorizonFragment) :
    ZoomFrameLayout.TapListener {
    /**
     * The reading mode is read once, at construction, so a later mode change does not flip the tap
     * directions. A null value falls back to Normal.
     */
    private val readMode = host.readerSettings.readingMode.value ?: ReadingMode.Normal
    override fun onLeftTap() {
        if (host.isCurrentPageNonHeader()) return
        val pager = host.viewPager2
        val index = when (readMode) {
            // In Manga mode a left tap goes back one item, for example from 5 to 4. Other modes go
            // forward to 6, and the right tap mirrors this.
            ReadingMode.Manga -> pager.currentItem - 1
            else -> pager.currentItem + 1
        }
        pager.setCurrentItem(index, true)
    }

    override fun onCenterTap() {
        if (host.isCurrentPageNonHeader()) return
        host.viewModel.apply {
            val current = immersiveStateLive.value
            // A null state is treated as not toggleable: null gives false, false gives true and
            // true gives false.
            updateImmersiveState(current != null && !current)
        }
    }

    override fun onRightTap() {
        if (host.isCurrentPageNonHeader()) return
        val pager = host.viewPager2
        val index = when (readMode) {
            ReadingMode.Manga -> pager.currentItem + 1
            else -> pager.currentItem - 1
        }
        pager.setCurrentItem(index, true)
    }
}
