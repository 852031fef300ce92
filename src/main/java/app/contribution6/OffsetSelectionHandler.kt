/*
 * Passes the value to updateLimitState as maxCount, with null becoming 0.
 */
package app.contribution6

internal class OffsetSelectionHandler(private val owner: ChapterInfoDialog) : Function1<Int?, Unit> {
    override fun invoke(it: Int?) {
        // 第一个参数使用默认值
        owner.updateLimitState(maxCount = it ?: 0)
    }
}
