/*
 * Returns a lambda reading the context's scaled touch slop, the pixel distance a touch moves
 * before it counts as a scroll.
 */
package ui.widget

import android.content.Context
import android.view.ViewConfiguration

fun TouchSlopProvider(context: Context): () -> Int {
    return {
        ViewConfiguration.get(context).scaledTouchSlop
    }
}
