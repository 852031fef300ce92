/*
 * Edits the author name. The starting name comes from the fragment arguments, and a counter shows
 * the current length against 100. A tap on the nav bar subtitle submits the text through the view
 * model, and the submit state is handed to ToastHandler.
 */
package app.contribution6

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.comment.BaseFragment
import app.contribution3.AuthorNameUpdateViewModel
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.FragmentEditAuthorNameBinding

class ContributionEditAuthorNameFragment : BaseFragment() {

    val binding by lazy {
        FragmentEditAuthorNameBinding.bind(layoutInflater.inflate(R.layout.u5, null))
    }

    val viewModel by lazy { ViewModelProvider(this).get(AuthorNameUpdateViewModel::class.java) }

    private var nameWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so the argument value overwrites whatever name the view
        // model held.
        viewModel.authorName = arguments?.getString("KEY_AUTHOR_NAME")

        binding.navBar.subTitleView.setTextColor(resources.getColor(R.color.po))
        binding.navBar.subTitleView.setOnClickListener {
            lifecycleScope.launch {
                // No dialog is passed, so submitting only calls the view model update.
                submitAuthorName(viewModel, binding.nameEditText.text.toString(), null)
            }
        }

        binding.nameEditText.setText(viewModel.authorName, TextView.BufferType.EDITABLE)
        // The lazy binding outlives a view recreation, so any earlier watcher is removed first to
        // keep one listener on the field.
        nameWatcher?.let { binding.nameEditText.removeTextChangedListener(it) }
        nameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.wordCountText.text = "${s?.length}/100"
            }
        }.also { binding.nameEditText.addTextChangedListener(it) }
        // The text was set before the watcher was added, so the first count is written here; for
        // example, a 6-letter name shows 6/100.
        binding.wordCountText.text = "${viewModel.authorName?.length ?: 0}/100"
        val stateHandler = ToastHandler(this)
        viewModel.authorNameState.observe(viewLifecycleOwner) { stateHandler(it) }

        return binding.root
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
