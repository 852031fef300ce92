/*
 * Swaps the tail of a ConcatAdapter on each toggle. It first removes the spacer and any footer,
 * then adds the spacer when disabled, or a fresh footer ConcatAdapter wrapping typeRegistry when
 * enabled, so exactly one stays attached across repeated calls.
 */
package app.ui.content

import androidx.recyclerview.widget.ConcatAdapter
import kotlin.jvm.internal.Lambda

internal class DecorationToggleObserver(
    private val adapter: ConcatAdapter,
    private val fragment: BeldaVikReadFragment2,
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        adapter.removeAdapter(fragment.spacer)
        fragment.footerConcatAdapter?.let { adapter.removeAdapter(it) }
        fragment.footerConcatAdapter = null
        if (!enabled) {
            adapter.addAdapter(fragment.spacer)
        } else {
            fragment.footerConcatAdapter = ConcatAdapter()
            fragment.footerConcatAdapter?.addAdapter(fragment.typeRegistry)
            fragment.footerConcatAdapter?.let { adapter.addAdapter(it) }
        }
    }
}
