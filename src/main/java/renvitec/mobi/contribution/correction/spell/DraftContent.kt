package renvitec.mobi.contribution.correction.spell

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import renvitec.mobi.renvitec_contribution.databinding.LayoutSpellErrorPopupBinding

/**
 * The error-word popup of SpellCheckerForEditText, added hidden to [hostView] (the activity's decor
 * view). Each layout pass puts its content at [anchor]: above that point when [checkEnabled],
 * below it otherwise, kept inside the host's width.
 */
class DraftContent(hostView: ViewGroup, val checkEnabled: Boolean) {

    interface Listener {
        fun onIgnore()
        fun onDismiss()
    }

    val binding: LayoutSpellErrorPopupBinding =
        LayoutSpellErrorPopupBinding.inflate(LayoutInflater.from(hostView.context), hostView, true)

    /** Screen point of the flagged word's caret, set before each show. */
    var anchor: Point = Point()

    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val content = binding.contentLayout
        val maxX = (binding.root.width - content.width).coerceAtLeast(0)
        content.x = (anchor.x - content.width / 2).coerceIn(0, maxX).toFloat()
        content.y = (if (checkEnabled) anchor.y - content.height else anchor.y).toFloat()
    }

    init {
        binding.root.visibility = View.GONE
    }
}
