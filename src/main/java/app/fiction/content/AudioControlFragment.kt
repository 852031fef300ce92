/*
 * Builds a reader panel whose button opens the current episode's audio version and shows only
 * while that episode has a positive audio episode id. The episode comes from the inherited
 * readerViewModel's episode LiveData, read once at click time and also observed to toggle the
 * button. Another view is shown only when LanguageChangeHandler.isDisabled() is true, and its
 * clicks go to ActionClickListener with code 1. The panel's background and text views, including
 * the audio button, are handed to the settings view model's commentRepository.
 */
package app.fiction.content

import android.os.Bundle
import android.view.View
import com.toon.novel.ease.R
import app.dialog4.setDebouncedClickListener
import app.comic.model.ContentDetail
import app.beldavik.ui.ActionClickListener
import dalmeria.viewmodel.ParagraphCommentViewModel
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.coins.ReaderFragment
import app.reader5.LanguageChangeHandler
import app.nav.UrlBuilder

internal class AudioControlFragment : ReaderFragment() {

    companion object {
        const val DEFAULT_VISIBILITY = 0
    }
    /**
     * Kept as a Lazy and resolved on first read by casting the host activity, so it must not be
     * read before the fragment is attached to a FictionReadActivity, or the cast throws.
     */
    val settingViewModel = lazy {
        (this.requireActivity() as FictionReadActivity).settingViewModel
    }

    /**
     * Unwraps the Lazy above on each read; episode data in this class comes from the inherited
     * readerViewModel, not from this one.
     */
    val readerViewModel2: ParagraphCommentViewModel
        get() = this.settingViewModel.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = view.findViewById<MTypefaceTextView>(R.id.bfo)
        val shadeView = view.findViewById<View>(R.id.d28)
        shadeView.setVisibility(View.VISIBLE)
        textView.setText(R.string.acy)
        textView.setDebouncedClickListener { v ->
            // Continues the episode in the audio player, at the episode's audio id.
            val episode = this.readerViewModel.getEpisodeLive().value as? ContentDetail
            // A missing audio object or a null id falls back to 0, so the check below rejects it;
            // with id 0 the click does nothing.
            val audioEpisodeId = episode?.audio?.audioEpisodeId ?: 0
            if (episode != null && audioEpisodeId > 0) {
                UrlBuilder(v.context).apply {
                    setHostFromResource(R.string.bgs)
                    // For contentId 12 and audioEpisodeId 345 the path is "/12/345", set after the
                    // host taken from a string resource.
                    setPath("/${episode.contentId}/$audioEpisodeId")
                    open(v.context)
                }
            }
        }
        val optionView = view.findViewById<View>(R.id.cck)
        optionView.setVisibility(if (LanguageChangeHandler.isDisabled()) View.VISIBLE else View.GONE)
        optionView.setOnClickListener(ActionClickListener(this, 1))
        // Bound to the view lifecycle so it stops with the view; it hides the button by the same
        // rule that the click handler checks.
        this.readerViewModel.getEpisodeLive().observe(this.viewLifecycleOwner) {
            val readAudio = (it as? ContentDetail)?.audio
            textView.setVisibility(if ((readAudio?.audioEpisodeId ?: 0) > 0) View.VISIBLE else View.GONE)
        }
        this.readerViewModel2.commentRepository.addBgViews(view.findViewById<View>(R.id.cdn))
        this.readerViewModel2.commentRepository.addBgViews(view.findViewById<View>(R.id.c6i))
        this.readerViewModel2.commentRepository.addTextViews(
            view.findViewById<View>(R.id.brr),
            view.findViewById<View>(R.id.readerBackTextView),
            view.findViewById<View>(R.id.titleTextView),
            view.findViewById<View>(R.id.bfm),
            textView,
        )
    }
}
