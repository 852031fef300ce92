/*
 * Lazily builds the log text naming the selected page position.
 */
package mobi.renvitec.module.dalmeria.horizontal

class PageSelectedMessage(private val position: Int) : () -> Any {
    override fun invoke(): Any = "onPageSelected $position"

}
