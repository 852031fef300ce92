/*
 * Binds the detail page's series section and looks up SeriesViewModel when the context is a
 * ViewModelStoreOwner. It keeps three stubs, dividers and inflated item views in parallel arrays,
 * one index per slot.
 */
package app.novel.response

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import mobi.renvitec.module.basereader.databinding.LayoutSeriesInDetailPageBinding

class SeriesDetailHolder(@JvmField val rootView: View) {

    var count = 0
    val binding = LayoutSeriesInDetailPageBinding.bind(rootView)

    val viewModel: SeriesViewModel? =
        (rootView.context as? ViewModelStoreOwner)?.let { ViewModelProvider(it).get(SeriesViewModel::class.java) }

    val viewStubs = arrayOf(
        binding.contentItem1,
        binding.contentItem2,
        binding.contentItem3
    )
    val maxVisibleItems = viewStubs.size

    /**
     * Slot 0 has no divider above it, so its entry is null.
     */
    val dividers = arrayOf<View?>(
        null,
        binding.divider1,
        binding.divider2
    )

    /**
     * A slot stays null until its stub is inflated. A ViewStub inflates only once, so the view is
     * cached here.
     */
    val contentItemViews = arrayOfNulls<View>(viewStubs.size)

    fun hideViews(views: Array<View?>) {
        views.forEach {
            it?.visibility = View.GONE
        }
    }
}
