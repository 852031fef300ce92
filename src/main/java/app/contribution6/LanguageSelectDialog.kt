/*
 * Shows a language list in a dialog backed by view models that are shared with the host activity.
 * onCreateView inflates the layout and builds the view binding by hand. onViewCreated then puts a
 * binder adapter on the list and forwards two LiveData streams from the edit view model to their
 * handlers.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.contribution3.ContributionEditViewModel
import app.contribution3.CreateWorksViewModel
import app.contribution3.CreateWorksViewModelFactory
import app.dialog2.BaseFragmentDialog
import com.toon.novel.ease.R
import androidx.viewbinding.ViewBindings as CommonHelper
import renvitec.mobi.renvitec_contribution.databinding.DialogLanguageSelectBinding

class LanguageSelectDialog : BaseFragmentDialog() {
    val viewModel by activityViewModels<ContributionEditViewModel>()

    /**
     * Created lazily through the factory on first access. Because it is scoped to the activity,
     * other fragments of that activity get the same instance.
     */
    val activityViewModel by activityViewModels<CreateWorksViewModel> {
        CreateWorksViewModelFactory(requireActivity(), null)
    }

    lateinit var binding: DialogLanguageSelectBinding

    /**
     * onCreateView below is overridden and inflates the layout itself, so these base hooks provide
     * no layout and do no binding.
     */
    override fun getLayoutId(): Int = 0

    override fun bindView(view: View?) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.ou, container, false)
        // 记录当前查找的子 View id，找不到时用于报错
        var missingId = R.id.xp
        val closeView = CommonHelper.findChildViewById(view, R.id.xp) as TextView?
        if (closeView != null) {
            missingId = R.id.azx
            val listView = CommonHelper.findChildViewById(view, R.id.azx) as RecyclerView?
            if (listView != null) {
                // The root has to be a LinearLayout or the cast throws. binding is assigned here
                // and read in onViewCreated, which the fragment lifecycle calls after
                // onCreateView.
                binding = DialogLanguageSelectBinding(view as LinearLayout, closeView, listView)
                return binding.rootView
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.languageRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = BaseBinderAdapter(
            R.layout.m6,
            LanguageItemBinder(this, binding)
        )
        binding.languageRecyclerView.adapter = adapter
        binding.titleTextView.setOnClickListener { dismiss() }

        val selectedListHandler = ContributionListObserver2(this)
        // Both observers use viewLifecycleOwner, so delivery stops once the dialog's view is
        // destroyed.
        viewModel.selectedListLiveData.observe(viewLifecycleOwner) {
            selectedListHandler.invoke(it)
        }

        val maxLengthHandler = SelectionChangeHandler(this)
        viewModel.maxLengthLiveData.observe(viewLifecycleOwner) {
            maxLengthHandler.invoke(it)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
