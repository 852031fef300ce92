/*
 * Refreshes the bar button from the current fast-play data on each non-null signal; null is
 * ignored.
 */
package app.talravio

class FastBarVisibilityAction(private val helper: FastBarHelper) : Function1<Boolean?, Unit> {
    override fun invoke(isChanged: Boolean?) {
        if (isChanged == null) return
        val s = helper.detailViewModel.fastPlayData.value // 快读数据
        helper.updateButtonState(s)
    }
}
