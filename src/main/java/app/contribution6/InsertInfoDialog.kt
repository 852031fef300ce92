package app.contribution6

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.contribution3.ContributionEditViewModel
import app.dialog2.BaseFragmentDialog
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.DialogContributionInsertInfoBinding

/**
 * Edits the work's title or its description, as withType chose before show(). The text starts
 * from the edit view model's current value and is written back to it when the dialog closes:
 * messageLiveData holds the title, toastLiveData the description.
 */
class InsertInfoDialog : BaseFragmentDialog() {

    enum class InsertType { TITLE, DESC }

    /** Shared with the host activity, which reads the title and description from it. */
    val viewModel by activityViewModels<ContributionEditViewModel>()

    lateinit var binding: DialogContributionInsertInfoBinding

    /** The ordinal of the InsertType being edited. */
    var infoType = InsertType.TITLE.ordinal

    fun withType(type: InsertType) {
        infoType = type.ordinal
    }

    fun getTitleMaxLength(): Int = TITLE_MAX_LENGTH

    fun getSummaryMaxLength(): Int = SUMMARY_MAX_LENGTH

    override fun getLayoutId(): Int = R.layout.dialog_contribution_insert_info

    override fun bindView(view: View?) {
        binding = DialogContributionInsertInfoBinding.bind(view!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not cancelable until the keyboard is up, see showKeyboardContinuation.
        dialog?.setCancelable(false)
        val isDesc = infoType == InsertType.DESC.ordinal
        if (isDesc) {
            binding.c.setText(viewModel.toastLiveData.value)
            binding.c.addTextChangedListener(SummaryLengthWatcher(binding, this))
            val setDescription = SetDescriptionTextAction(this)
            viewModel.toastLiveData.observe(viewLifecycleOwner) { setDescription(it ?: "") }
        } else {
            binding.c.setText(viewModel.messageLiveData.value)
            binding.c.addTextChangedListener(TitleLengthWatcher(binding, this))
            val setTitle = SetTitleTextAction(this)
            viewModel.messageLiveData.observe(viewLifecycleOwner) { setTitle(it ?: "") }
        }
        binding.c.setSelection(binding.c.length())

        val tipsBinder = TipsBinder(this)
        viewModel.tagListLiveData.observe(viewLifecycleOwner) { tipsBinder(it) }
        // The sensitive-words layout may show only while there is a sensitive tip to open.
        TipsVisibilityHandler(this).invoke(viewModel.errorLiveData.value.isNullOrEmpty())
        val sensitiveUpdater = SensitiveLayoutUpdater(this)
        viewModel.errorLiveData.observe(viewLifecycleOwner) { tip ->
            if (isDesc && !tip.isNullOrEmpty()) sensitiveUpdater(tip)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            showKeyboardContinuation(binding, this@InsertInfoDialog)
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        if (this::binding.isInitialized) {
            val text = binding.c.text?.toString()?.trim().orEmpty()
            if (infoType == InsertType.DESC.ordinal) {
                viewModel.toastLiveData.value = text
            } else {
                viewModel.messageLiveData.value = text
            }
        }
        super.onDismiss(dialogInterface)
    }

    companion object {
        /** The request code of the sensitive-words page opened from the tip below the input. */
        @JvmField
        val requestCode = 1009

        const val TITLE_MAX_LENGTH = 20

        const val SUMMARY_MAX_LENGTH = 200

        /** The back control only closes the dialog; onDismiss keeps what was typed. */
        @JvmStatic
        fun dismissOnBack(dialog: InsertInfoDialog, v: View) {
            dialog.dismiss()
        }
    }
}
