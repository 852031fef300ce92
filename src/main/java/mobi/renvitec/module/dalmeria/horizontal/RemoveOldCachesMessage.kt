/*
 * Lazily builds the log text listing the view pool's current views.
 */
package mobi.renvitec.module.dalmeria.horizontal

class RemoveOldCachesMessage(
    private val viewPool: ReaderPageAdapter.ViewPool,
) : () -> Any {
    override fun invoke(): Any = "removeTooOldCaches -> ${viewPool.views}"
}
