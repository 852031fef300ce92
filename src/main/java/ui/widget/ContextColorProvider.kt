/*
 * Returns a lambda that looks up color R.color.y8 from the selector view's resources on each call.
 */
package ui.widget

import com.toon.novel.ease.R
import mobi.renvitec.widget.view.SelectorProgressView

fun ContextColorProvider(selectorProgressView: SelectorProgressView): () -> Int {
    return {
        selectorProgressView.context.resources.getColor(R.color.y8)
    }
}
