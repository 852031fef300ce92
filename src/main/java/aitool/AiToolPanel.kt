package aitool

import android.view.View

/**
 * The panel of AI writing tools. Nothing in the tree builds it or names its tool views: only the
 * shared click listener (camera.view.SharedClickListener case 4) forwards a click to it.
 */
class AiToolPanel {
    /** No panel is built anywhere, so no tool click reaches here and there is no tool to open. */
    fun onItemClick(view: View) {}
}
