/*
 * Lazily formats a scroll-change log line from an item index and a sum.
 */
package cartoon.reader

internal class ScrollChangedLogger(private val index:Int,private val sumOf:Double): () -> String {
        override fun invoke(): String = "onViewScrollChanged() called with: $index -- $sumOf "

    }
