package app.contribution6

import androidx.lifecycle.lifecycleScope
import app.contribution.ProofreadResponse
import app.ui3.ContentItem
import kotlinx.coroutines.launch

/**
 * The paragraphs of the correction session become the fragment's rows.
 */
internal class ContentCountObserver(private val fragment: CorrectContentFragment) : (List<ContentItem>) -> Unit {
    override fun invoke(paragraphs: List<ContentItem>) {
        fragment.getAdapter().resetItems2(paragraphs)
    }
}

/**
 * A newly selected wrong word is scrolled into view (scrollToWrongWord); no selection does nothing.
 */
internal class ContentErrorObserver(private val fragment: CorrectContentFragment) : (ProofreadResponse.ProofreadItem?) -> Unit {
    override fun invoke(word: ProofreadResponse.ProofreadItem?) {
        word ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launch { scrollToWrongWord(fragment, word) }
    }
}
