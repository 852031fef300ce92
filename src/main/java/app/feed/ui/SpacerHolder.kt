/*
 * Feed row holder for a full-width divider 1 dp high, built in code rather than inflated.
 */
package app.feed.ui

import android.view.View
import android.view.ViewGroup
import app.util2.ScreenUtils

class SpacerHolder(parent: ViewGroup) : BaseViewHolder(createSpacerView(parent)) {
    companion object {
        /**
         * Lives in the companion because it runs as the superclass constructor argument, before
         * any instance member exists.
         */
        private fun createSpacerView(parent: ViewGroup): View {
            val line = View(parent.getContext())
            line.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(1f))
            return line
        }
    }
}
