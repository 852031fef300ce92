package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belnotra.getVM
import app.comment.BaseFragment
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.FragmentReaderBorrowInvalidBinding

/**
 * Dialog with two exits. Both close it, and only layoutNext requests an episode first.
 */
class ReaderBorrowInvalidFragment : BaseFragment() {
    private lateinit var binding: FragmentReaderBorrowInvalidBinding

    /**
     * Resolved lazily on first use, which happens in a click after the fragment is attached.
     */
    private val viewModel by lazy {
        requireActivity().getVM(ReaderViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.vp, container, false)
        binding = FragmentReaderBorrowInvalidBinding.bind(rootView)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutReLock.setDebouncedClickListener {
            dismiss()
        }

        binding.layoutNext.setDebouncedClickListener {
            // Called before dismiss, while the fragment can still reach its activity for the lazy
            // viewModel.
            viewModel.getEpisodeFromNormal()
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
