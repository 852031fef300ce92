/*
 * Shows a borrow-episode panel backed by the UnlockViewModel obtained through ActivityViewModels
 * for the host activity. onCreateView inflates the binding, which must exist before onViewCreated
 * registers its unlockInfo observer. Each emitted response sets the visibility of up to two item
 * holders and then goes to BorrowEpisodeUpdateLambda along with this fragment.
 */
package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import belnotra.ActivityViewModels
import app.comment.BaseFragment
import mobi.renvitec.module.basereader.databinding.FragmentReaderBorrowEpisodeNewBinding

class BorrowEpisodeFragment : BaseFragment() {

    /**
     * Resolved on first access, which needs the fragment attached, since requireActivity throws
     * otherwise.
     */
    val viewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), UnlockViewModel::class.java)
    }
    lateinit var binding: FragmentReaderBorrowEpisodeNewBinding

    companion object {
        const val DEFAULT_VALUE = 0
        const val PAGE_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentReaderBorrowEpisodeNewBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.unlockInfo.observe(viewLifecycleOwner) { response ->
            val items = response?.data?.primaryUnlockWay?.items
            // A holder shows only when the primary items list has an entry at its index, so a null
            // response, data or list hides both.
            binding.viewHolder0.root.isVisible = items?.getOrNull(0) != null
            binding.viewHolder1.root.isVisible = items?.getOrNull(1) != null
            BorrowEpisodeUpdateLambda(this@BorrowEpisodeFragment)(response)
        }
    }
}
