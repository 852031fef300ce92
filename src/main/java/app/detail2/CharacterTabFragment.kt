/*
 * Character tab: it turns the highlight flag on, adds a CharactersAdapter to the shared
 * ConcatAdapter and refills that adapter from characterLive.
 */
package app.detail2

import app.click2.ChangeObserver
import app.detail.CharacterList
import app.detail.CharactersAdapter
import kotlin.jvm.internal.Lambda
import mobi.renvitec.function.detail.models.CharacterListResult

class CharacterTabFragment : BaseTabFragment() {

    private val highlightEnabled = true

    override val isHighlightEnabled: Boolean
        get() = highlightEnabled

    /**
     * Needs the view to exist, because viewLifecycleOwner throws otherwise. Each call adds another
     * adapter.
     */
    override fun setupContent() {
        CharactersAdapter().also {
            adapter.addAdapter(it)
            viewModel.characterLive.observe(
                viewLifecycleOwner,
                ChangeObserver(CharacterListObserver(it, this), 7)
            )
        }
    }

    private class CharacterListObserver(
        private val characterAdapter: CharactersAdapter,
        private val fragment: CharacterTabFragment
    ) : Lambda<Unit>(1), Function1<CharacterListResult, Unit> {
        override fun invoke(it: CharacterListResult) {
            // Replaces the whole item, built from the result data and tabIndex
            // (viewModel.contentId), and then redraws every row.
            characterAdapter.item = CharacterList(it.data, fragment.tabIndex)
            characterAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val INITIAL_POSITION3 = 0
    }
}
