/*
 * Keeps the dialog's page indicator in step with the ViewPager2. Each selected page updates the
 * indicator using the page count fixed at construction, then redraws the whole section adapter.
 */
package app.audio.playlist

import androidx.viewpager2.widget.ViewPager2

class IndicatorPageChangeCallback(
    private val host: SoundEffectDialog,
    private val pageCount: Int,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        host.indicator?.onPageSelected(position)
        host.indicator?.onPageChanged(pageCount, position)

        // 刷新
        host.sectionAdapter.notifyDataSetChanged()
    }
}
