/*
 * Inflates layout vp into a view binding, and once the view exists attaches debounced click
 * listeners to layoutReLock and layoutNext, each built with this fragment.
 */
package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belnotra.ActivityViewModels
import app.comment.BaseFragment
import app.dialog4.setDebouncedClickListener
import app.greeting.ClickDispatcher
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.FragmentReaderBorrowInvalidBinding

/**
 * Panel with two exits: layoutReLock reports the unlock as failed, layoutNext as done, both to
 * the activity's UnlockViewModel.
 */
class ReaderBorrowInvalidFragment : BaseFragment() {
    private lateinit var binding: FragmentReaderBorrowInvalidBinding

    @JvmField
    val viewModelLazy = lazy {
        ActivityViewModels.getVM(requireActivity(), UnlockViewModel::class.java)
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

        // Listeners are set here, after binding has been assigned in onCreateView; each listener
        // receives this fragment plus an int code.
        binding.layoutReLock.setDebouncedClickListener(ActionClickListener(this, 0))
        binding.layoutNext.setDebouncedClickListener(ClickDispatcher(this, 5))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
