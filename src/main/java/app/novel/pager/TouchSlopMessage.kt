/*
 * A function object that returns the text touchSlop(n) for a given slop value.
 */
package app.novel.pager

class TouchSlopMessage(private val touchSlop: Int) : () -> String {
    override fun invoke(): String {
        return "touchSlop($touchSlop)"
    }
}
