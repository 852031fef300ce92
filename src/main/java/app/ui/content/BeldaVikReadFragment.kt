/*
 * Sets up the reader screen's extra controls after the base fragment builds its view: it shows the
 * auto text, image button and backup views, wires their clicks, and registers views with the view
 * model's theme so they follow the reading colors. The savedIndex observer is bound to the view
 * lifecycle, so it stops when the view is destroyed.
 */
package app.ui.content

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.coins.ReaderFragment
import app.dialog4.setDebouncedClickListener
import app.listeners.ClickDispatcher
import app.observer.ReaderNavObserver
import com.toon.novel.ease.R

class BeldaVikReadFragment : ReaderFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the reader view model is not a BeldaVikReadViewModel; this screen depends
        // on it.
        val part = readerViewModel as BeldaVikReadViewModel
        // The !! makes a layout without this view crash here rather than fail later.
        val autoText = view.findViewById<TextView>(R.id.bfo)!!
        autoText.setText(R.string.afe)
        autoText.setTextColor(ContextCompat.getColorStateList(this.requireContext(), R.color.ib))
        autoText.visibility = View.VISIBLE
        // Clicks go to ClickDispatcher with the code 22.
        autoText.setDebouncedClickListener(ClickDispatcher(this, 22))

        val imageButton = view.findViewById<View>(R.id.aar)!!
        imageButton.visibility = View.VISIBLE
        // Only ever sets playingState to true; nothing on this screen sets it back to false.
        imageButton.setDebouncedClickListener { part.playingState.value = true }

        val backup = view.findViewById<View>(R.id.d28)!!
        backup.visibility = View.VISIBLE

        val repo = part.theme
        // autoText is registered both for background here and for tint below, so the theme updates
        // it in both roles.
        repo.addBgViews(view.findViewById<View>(R.id.cdn), autoText)
        repo.addBgViews(view.findViewById<View>(R.id.c6i))
        repo.addTextViews(
            view.findViewById<View>(R.id.brr),
            view.findViewById<View>(R.id.readerBackTextView),
            view.findViewById<View>(R.id.titleTextView),
            view.findViewById<View>(R.id.bfm),
            view.findViewById<View>(R.id.aar),
        )
        repo.addTintViews(autoText)
        val liveData = part.savedIndex
        // Keep the auto text's selected state in sync with the read mode colors
        liveData.observe(this.viewLifecycleOwner, ReaderNavObserver({
            // Selected is true only in night mode, letting the color state list set above switch
            // to its selected colors.
            autoText.isSelected = repo.isNightMode()
        }, 20))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
