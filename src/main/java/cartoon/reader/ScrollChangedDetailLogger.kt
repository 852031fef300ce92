/*
 * Builds a scroll-change log line only when invoked, reading the episode offset reference's
 * element at that moment.
 */
package cartoon.reader

import kotlin.jvm.internal.Ref

internal class ScrollChangedDetailLogger(private val scrolling:Boolean, private val offset:Int, private val index:Int, private val episodeOffset:Ref.ObjectRef<*>, private val episodeOffsetTop:Double): () -> String {
        override fun invoke(): String = "onViewScrollChanged: scrolling(${scrolling}), offset(${offset}), item(${index}), ${episodeOffset.element}, ${episodeOffsetTop}"
    }
