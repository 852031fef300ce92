/*
 * Redraws the whole read button adapter on every history emission, including null; the value
 * itself is not read.
 */
package app.detail2

import app.content5.HistoryEntity
import app.detail.ReadButtonHolder
import kotlin.jvm.internal.Lambda

internal class ReadButtonRefresher(
    private val readBtn: ReadButtonHolder,
) : Lambda<Unit>(1), Function1<HistoryEntity?, Unit> {
    override fun invoke(it: HistoryEntity?) {
        readBtn.notifyDataSetChanged()
    }
}
