/*
 * Reports many copies of its list so scrolling appears endless, and maps each position back onto
 * the real items with a modulo.
 */
package app.adapter

import android.view.View

class LoopingAdapter<T>(
    layoutId: Int,
    onBind: ((position: Int, data: T, itemView: View, holder: BinderViewHolder) -> Unit)?
) : BaseBinderAdapter<T>(layoutId, onBind) {

    val loopMultiplier = 5000

    var loopEnabled = true

    override fun getItemCount(): Int {
        return when {
            // For example, 3 items give 15000 positions, and position 7 shows item 7 % 3 = 1.
            // loopEnabled only matters for a single item: it gives 5000 positions when set and 1
            // when cleared.
            data.isEmpty() ->
                0
            data.size == 1 ->
                if (loopEnabled)
                    loopMultiplier
                else 1
            else ->
                data.size * loopMultiplier
        }
    }

    override fun getItemData(position: Int): T {
        return super.getItemData(position % data.size)
    }

}
