/*
 * Lets the user pick one of their works from a paging spinner and apply for a fans name for it.
 * The view model supplies the work list, typed text, selection, loading and error state through
 * LiveData. The listener classes in onCreate push these values into the views, while the spinner
 * and the edit text write back into the view model. Works are requested on every onResume, and
 * more are loaded when the spinner reaches its end. Applying runs validateInput first, then
 * submits through the view model and reports click_apply.
 */
package renvitec.mobi.contribution.acitvity

import belnotra.BasePageActivity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import com.toon.novel.ease.R
import app.listeners.DiamondGradientDrawable
import app.listeners.FansNameBinder
import app.listeners.FansNameListUpdater
import app.listeners.FansNameTextUpdater
import app.listeners.FansNameTextWatcher
import app.listeners.FansNameVisibilityObserver
import app.listeners.LoadingVisibilityUpdater
import app.listeners.SpaceTrimFilter
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionEditFansNameBinding
import app.nav.PageInfoHolder
import app.ui.popup.ToastCompat
import mobi.renvitec.common.event.EventReporter
import renvitec.mobi.contribution.view.PopupSpinner
import app.contribution3.ContributionEditFansNameViewModel

class ContributionEditFansNameActivity : BasePageActivity() {
    val viewModel: ContributionEditFansNameViewModel by viewModels()
    val binding: ActivityContributionEditFansNameBinding by lazy {
        ActivityContributionEditFansNameBinding.inflate(layoutInflater)
    }
    /**
     * A top-to-bottom gradient of two colors set as the page background; it is lazy, so it is
     * built on first use in onCreate.
     */
    private val backgroundDrawable: DiamondGradientDrawable by lazy {
        DiamondGradientDrawable(
            this,
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(-598038792, -1)
        )
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name="申请粉丝名页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.root.background = backgroundDrawable

        binding.spinner.apply {
            setHint(R.string.a2h)
            // A picked work goes into mutableSelectedFansName; the selectedFansName observer and
            // requestFansName read it back from there.
            onSelectListener = PopupSpinner.OnSelectListener {
                viewModel.mutableSelectedFansName.value = it
            }
            onReachEndListener = PopupSpinner.OnReachEndListener {
                viewModel.requireContributions(isLoadMore = true)
            }
            onClickListener = PopupSpinner.OnSpinnerClickListener {
                handleEvent("possible_clicks", "spinner")
            }
        }

        // The view with id bki only reports a close event; unlike navIcon2, it does not finish the
        // page.
        binding.root.findViewById<ViewGroup>(R.id.bki).setOnClickListener {
            handleEvent("close")
        }

        binding.strokeText.strokeColor = Color.parseColor("#419CFD")
        // The counter starts at 0/10 before any text is typed.
        binding.themeText.text = "0/10"
        binding.editTextText.addTextChangedListener(FansNameTextWatcher(this))
        binding.editTextText.setOnClickListener {
            handleEvent("possible_clicks", "edit_text")
        }
        // Assigning filters replaces any filters set earlier on the field, leaving SpaceTrimFilter
        // as the only one.
        binding.editTextText.filters = arrayOf(SpaceTrimFilter.instance)
        binding.button.setOnClickListener {
            // Nothing is sent or reported unless every check in validateInput passes.
            if (validateInput()) {
                requestFansName()
                handleEvent("click_apply")
            }
        }

        binding.navBar.navIcon2.setOnClickListener {
            handleEvent("click_close")
            finish()
        }

        viewModel.fansNames.observe(this, FansNameListUpdater(this))
        viewModel.fansNameText.observe(this, FansNameTextUpdater(this))
        viewModel.selectedFansName.observe(this, FansNameBinder(this))
        viewModel.loading.observe(this, LoadingVisibilityUpdater(this))
        viewModel.error.observe(this,FansNameVisibilityObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, so the work list is requested again each time.
        viewModel.requireContributions()
    }

    /** Reports a page event; [element] names the view it came from, when there is one. */
    private fun handleEvent(event: String, element: String? = null) {
        EventReporter.reportBundle(event, Bundle().apply { element?.let { putString("element", it) } })
    }

    /**
     * Applies the typed fans name to the selected work; the server's message, or the fallback
     * text, is shown as a toast.
     */
    private fun requestFansName() {
        // Returns without a request when no work is selected.
        val work = viewModel.selectedFansName.value ?: return
        viewModel.submit(
            work.id,
            viewModel.fansNameText.value.orEmpty(),
            { _, message -> ToastCompat.showShort(message) },
            getString(R.string.network_error_and_retry),
            getString(R.string.request_success)
        )
    }

    fun validateInput(): Boolean {
        // A null list that has not loaded yet is not treated as empty, so it passes this check.
        if (viewModel.fansNames.value?.isEmpty() == true) {
            ToastCompat.createShortRes(R.string.a2g).show()
            return false
        }
        if (viewModel.selectedFansName.value == null) {
            ToastCompat.createShortRes(R.string.a2o).show()
            return false
        }
        // A selected work that already has a non-blank fans name is rejected, so only works
        // without one can apply.
        val textName = viewModel.selectedFansName.value?.fansName
        if (!textName.isNullOrBlank()) {
            ToastCompat.createShortRes(R.string.a2f).show()
            return false
        }

        return true
    }


    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_INT = 0
    }
}
