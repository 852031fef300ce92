/*
 * Builds the work-type filter panel. It inflates the layout, binds child views by ID and throws
 * with the name of the first missing view. It then adds the root to the filter layout together
 * with the underlying view. The type list uses a linear layout manager with the injected adapter.
 * The selector starts out selected and toggles through a switch listener. Confirm commits the
 * filter, recomputes whether the end picker is enabled and closes the popup, while cancel goes
 * through a dispatcher.
 */
package income.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click3.SwitchClickListener
import app.settings2.ClickDispatcher
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import renvitec.mobi.contribution.income.IncomeFilterLayout
import renvitec.mobi.renvitec_contribution.databinding.ItemIncomeFilterConfirmBinding
import renvitec.mobi.renvitec_contribution.databinding.ItemIncomeFilterTypeLayoutBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

/**
 * 类型选择视图
 */
class IncomeTypeFilterView(
    val context: Context?,
    val viewModel: IncomeViewModel,
    underlyingView: View?,
    filterLayout: IncomeFilterLayout,
    @JvmField
    val workTypeAdapter: IncomeTypeAdapter
) {
    lateinit var binding: ItemIncomeFilterTypeLayoutBinding

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.a0o, null, false)

        // 依次查找子视图，记录缺失视图的 ID
        var missingId = R.id.ar5
        // missingId always holds the ID being looked up, so a null result names exactly that view
        // in the thrown message.
        val boundBinding: ItemIncomeFilterTypeLayoutBinding? = run {
            val confirmView = ViewBindings.findChildViewById<android.view.View>(contentView, R.id.ar5)
                ?: return@run null
            val confirmBinding = ItemIncomeFilterConfirmBinding.bind(confirmView)
            missingId = R.id.bx8
            val workTypeList = ViewBindings.findChildViewById(contentView, R.id.bx8) as RecyclerView?
                ?: return@run null
            missingId = R.id.c0t
            val selectorIcon = ViewBindings.findChildViewById(contentView, R.id.c0t) as MTypefaceTextView?
                ?: return@run null
            missingId = R.id.c0u
            val selectorText = ViewBindings.findChildViewById(contentView, R.id.c0u) as ThemeTextView?
                ?: return@run null
            missingId = R.id.c0v
            val selectorLayout = ViewBindings.findChildViewById(contentView, R.id.c0v) as LinearLayout?
                ?: return@run null
            // The root is cast to ConstraintLayout, so a layout with a different root type throws
            // a ClassCastException here.
            ItemIncomeFilterTypeLayoutBinding(
                contentView as ConstraintLayout, confirmBinding, workTypeList,
                selectorIcon, selectorText, selectorLayout
            )
        }
        if (boundBinding == null) {
            val resourceName = contentView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = boundBinding

        filterLayout.addFilterContent(binding.root, underlyingView)

        // 作品类型列表
        binding.workTypeList.run {
            // LinearLayoutManager defaults to vertical orientation.
            layoutManager = LinearLayoutManager(context)
            adapter = workTypeAdapter
        }

        binding.run {
            selectorIcon.isSelected = true
            selectorText.isSelected = true

            selectorLayout.setOnClickListener(
                SwitchClickListener(this@IncomeTypeFilterView, 8)
            )

            confirmLayout.rightButton.setOnClickListener {
                // Confirm runs first, so the count below reads the type list as it stands after
                // confirmFilter(2).
                viewModel.confirmFilter(2)
                // The end picker is enabled only when every option is confirmed as selected
                // (selected both locally and in the confirmed state); an empty list disables it.
                val options = viewModel.incomeTypeList.value
                // Example: three options with both flags true give 3 == 3, so the end picker is
                // enabled. If one option has isLocalSelected false, the count is 2 and it is
                // disabled.
                val confirmed = options?.count { it.isLocalSelected == it.isSelected && it.isSelected } ?: 0
                viewModel.endPickerEnabled.value = confirmed > 0 && confirmed == options?.size
                // Dismissing last means the popup closes only after the enable flag has been
                // updated.
                filterLayout.filterPopup.dismiss()
            }

            confirmLayout.leftButton.setOnClickListener(
                ClickDispatcher(this@IncomeTypeFilterView, 10)
            )

        }


    }
}
