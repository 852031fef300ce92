/*
 * Holds reader page and line positions as plain fields, all starting at 0, with no logic.
 */
package stats

import app.coroutine.BaseViewModel

class ReaderCounters : BaseViewModel() {
    @JvmField
    var pageIndex: Int = 0

    @JvmField
    var pageCount: Int = 0

    @JvmField
    var lineIndex: Int = 0

    @JvmField
    var lineCount: Int = 0
}
