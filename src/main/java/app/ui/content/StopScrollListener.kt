/*
 * On every ReaderBlockState it receives, halts any running scroll of the held RecyclerView; the
 * state's content is not read.
 */
package app.ui.content

import androidx.recyclerview.widget.RecyclerView
import app.reader.block.ReaderBlockState
import kotlin.jvm.internal.Lambda

internal class StopScrollListener(
    private val recyclerView: RecyclerView,
) : Lambda<Unit>(1), (ReaderBlockState) -> Unit {

    override fun invoke(state: ReaderBlockState) {
        recyclerView.stopScroll()
    }
}
