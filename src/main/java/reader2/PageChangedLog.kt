/*
 * A log message naming the changed page index, built only when invoked.
 */
package reader2

class PageChangedLog(val index: Int) : () -> Any {
    override fun invoke() = "on page changed () called $index "
}
