package app.fiction.content

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.coins.PanelState
import reader.ReaderViewModel

/**
 * The reader's toolbar: it works on the activity's ReaderViewModel, publishes which panel is open,
 * and redraws the page after a setting (such as the dark-mode switch) changes.
 */
class ReaderToolbarFragment : Fragment() {
    val panelStateLiveData = MutableLiveData<PanelState>()
    val pageController = PageController()

    fun getReaderViewModel(): ReaderViewModel =
        ViewModelProvider(requireActivity())[ReaderViewModel::class.java]

    inner class PageController {
        /** Lays out and redraws the page views so they take the new settings. */
        fun refresh() {
            view?.requestLayout()
            view?.invalidate()
        }
    }
}
