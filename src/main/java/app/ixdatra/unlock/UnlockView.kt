/*
 * Contract for an unlock panel: the view to display, plus a way to select a tab.
 */
package app.ixdatra.unlock

import android.view.View

interface UnlockView {
    val rootView: View

    fun selectTab(tab: Int)
}
