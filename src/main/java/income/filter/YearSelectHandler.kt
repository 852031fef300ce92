/*
 * Callback that takes an IncomeDateItem; its body performs no action.
 */
package income.filter

class YearSelectHandler(
    private val filterView: IncomeDateFilterView
) : (IncomeDateItem) -> Unit {

    override fun invoke(item: IncomeDateItem) {
        // 选中后不做处理
    }
}
