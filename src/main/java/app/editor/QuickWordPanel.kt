/*
 * Sets up the quick-word strip, a horizontal list of suggested words. Tapping a word writes it
 * into the view model's title. An arrow slides the handle sideways to collapse or expand the
 * strip. expanded starts true and flips on each arrow tap, and its value picks which slide runs
 * next. hide removes the whole strip from layout.
 */
package app.editor

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution3.EditViewModel
import paging.SpacingItemDecoration
import app.ui3.QuickWordAdapter
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class QuickWordPanel(
    view: View,
    viewModel: EditViewModel
) {
    val quickWordLayout: View = view.findViewById(R.id.b81)
    val handlerLayout: View = view.findViewById(R.id.b7f)
    val showPanelLayout: View = view.findViewById(R.id.b8i)
    val arrowView: View = view.findViewById(R.id.cra)
    val quickWordList: RecyclerView = view.findViewById(R.id.bxj)
    var quickWordAdapter: QuickWordAdapter? = null

    /**
     * Each stays null until first used: the arrow's taps create hideAnimator and showAnimator, and
     * DispatchRunnable creates arrowAnimator.
     */
    var arrowAnimator: ObjectAnimator? = null
    var hideAnimator: ObjectAnimator? = null
    var showAnimator: ObjectAnimator? = null

    var expanded = true

    init {
        // The arrow slides the panel out, leaving 32dp of it visible, or back in, as the collapse
        // that DispatchRunnable posts does.
        arrowView.setOnClickListener {
            // For example, a handle 300px wide with 32dp equal to 96px at density 3 gives an
            // offset of 204px, so collapsing moves it to -204 and leaves 96px on screen.
            val offset = (
                    handlerLayout.width -
                            ScreenUtils.dpToPxWithContext(handlerLayout.context, 32f)
                    ).toFloat()
            if (expanded) {
                // Each tap builds a new animator with fixed start and end values, so a reverse tap
                // always starts from those values, not from where a running slide has reached.
                hideAnimator = ObjectAnimator.ofFloat(handlerLayout, "translationX", 0f, -offset)
                    .setDuration(500)
                hideAnimator?.start()
            } else {
                showAnimator = ObjectAnimator.ofFloat(handlerLayout, "translationX", -offset, 0f)
                    .setDuration(500)
                showAnimator?.start()
            }
            // The flag flips as soon as the slide starts, not when it ends, so the next tap
            // reverses even mid-animation.
            expanded = !expanded
        }

        quickWordList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // Adds 8dp of spacing between the word chips.
        quickWordList.addItemDecoration(
            SpacingItemDecoration(ScreenUtils.dpToPxWithContext(quickWordList.context, 8f))
        )
        quickWordAdapter = QuickWordAdapter(QuickWordSelectListener(viewModel))
        quickWordList.adapter = quickWordAdapter
    }

    fun hide() {
        quickWordLayout.visibility = View.GONE
    }

    private class QuickWordSelectListener(
        private val viewModel: EditViewModel
    ): QuickWordAdapter.QuickWordListener {
        override fun onWordClick(quickWord: String) {
            // Replaces the title with the tapped word rather than appending it.
            viewModel.titleLive.setValue(quickWord)
        }
    }
}
