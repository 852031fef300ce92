/*
 * Inflates a style toolbar. When a RichTextWatcher has been set in styleSelector, it gets the bold
 * and italic buttons, and each button is marked selected from the watcher's current bold or italic
 * state. Italic taps go to a SwitchClickListener.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click3.SwitchClickListener
import app.comment.BaseFragment
import app.ui.text.RichTextWatcher
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentEditStyleToolBinding

class EditStyleToolFragment : BaseFragment() {
    companion object {
        // Read, and not otherwise used, by the shared Java callback groups (SwitchClickListener).
        const val DEFAULT_INDEX = 0
    }


    private val binding by lazy {
        // Uses requireContext, so the first access must happen while the fragment is attached.
        FragmentEditStyleToolBinding.bind(LayoutInflater.from(requireContext()).inflate(R.layout.u6, null))
    }


    /**
     * Public fields for Java callers; styleSelector must be set before onCreateView, or the
     * buttons are never linked to it.
     */
    @JvmField var styleHelper: StyleToolHelper? = null
    @JvmField var styleSelector: RichTextWatcher? = null

    override fun updateView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        styleSelector?.apply {
            boldButton = binding.boldButton
            binding.boldButton.isSelected = boldActive
        }
        styleSelector?.apply {
            italicButton = binding.italicButton
            binding.italicButton.isSelected = italicActive
        }
        binding.italicButton.setOnClickListener(SwitchClickListener(this, 7))
        binding.boldButton.setOnClickListener {

        }
        binding.toolButton.setOnClickListener {

        }
        return binding.root
    }
}
