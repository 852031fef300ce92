package renvitec.mobi.contribution.income

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import income.filter.IncomeFilterPopup
import renvitec.mobi.renvitec_contribution.databinding.LayoutIncomeFilterBinding

/**
 * One tab of the income record filter bar: a title, and under it the anchor that the tab's filter
 * content drops down from, in an [IncomeFilterPopup].
 */
class IncomeFilterLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: LayoutIncomeFilterBinding =
        LayoutIncomeFilterBinding.inflate(LayoutInflater.from(context), this, true)

    /** Which filter the tab holds, numbered as IncomeViewModel.cancelFilter numbers them. */
    var filterType = 0

    /** Holds the content given to [addFilterContent]. */
    lateinit var filterPopup: IncomeFilterPopup

    /** The view the popup drops down from. */
    var anchor: View = binding.anchorView

    /**
     * Puts the tab's filter content in its popup. The popup drops down from [underlyingView] when
     * one is given, else from this tab's own anchor.
     */
    fun addFilterContent(content: View, underlyingView: View?) {
        anchor = underlyingView ?: binding.anchorView
        filterPopup = IncomeFilterPopup(context, content).apply {
            setOnDismissListener { refreshState() }
        }
    }

    /** Drops the tab's filter down from its anchor, or folds it away when it shows. */
    fun toggleFilter() {
        if (filterPopup.isShowing) filterPopup.dismiss() else filterPopup.showAsDropDown(anchor)
        refreshState()
    }

    /** The title shows as selected while the tab's popup is open. */
    fun refreshState() {
        binding.titleView.isSelected = ::filterPopup.isInitialized && filterPopup.isShowing
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}
