/*
 * Builds the year and month range panel for the income filter. Construction inflates the layout
 * and binds the child views by ID. It fills the start and end labels with the current month,
 * replaced by the view model's stored months when present. Tapping a label swaps the selection,
 * narrows the month range to that side's year and records which side the pickers edit. Year
 * changes write the year and the picker's month into that side's view model values and refresh the
 * label. Month changes and confirm go through handler objects, and the panel is added to the
 * filter layout last.
 */
package income.filter

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.callback3.MultiCallbackHandler
import app.click3.ClickDispatcher
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import renvitec.mobi.contribution.income.IncomeFilterLayout
import renvitec.mobi.renvitec_contribution.databinding.ItemIncomeFilterConfirmBinding
import renvitec.mobi.renvitec_contribution.databinding.ItemIncomeFilterDateLayout2Binding
import mobi.renvitec.widget.picker.MGTNumberPicker
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * 日期选择视图
 */
class IncomeDateFilterView(
    val context: Context?,
    val viewModel: IncomeViewModel,
    val filterLayout: IncomeFilterLayout
) {
    /**
     * Assigned once in init after every child lookup succeeds; the handler classes also read it
     * through the view.
     */
    lateinit var binding: ItemIncomeFilterDateLayout2Binding

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.a0m, null, false)

        // 依次查找子视图，记录缺失视图的 ID
        var missingId = R.id.u1
        // missingId is set to each ID just before its lookup. A null result stops the remaining
        // lookups and leaves missingId naming the view that failed.
        val boundBinding: ItemIncomeFilterDateLayout2Binding? = run {
            val layout = ViewBindings.findChildViewById(contentView, R.id.u1) as ConstraintLayout?
                ?: return@run null
            missingId = R.id.am0
            val guideline = ViewBindings.findChildViewById(contentView, R.id.am0) as Guideline?
                ?: return@run null
            missingId = R.id.ar5
            val confirmView = ViewBindings.findChildViewById<android.view.View>(contentView, R.id.ar5)
                ?: return@run null
            val confirmBinding = ItemIncomeFilterConfirmBinding.bind(confirmView)
            missingId = R.id.bvz
            val monthPicker = ViewBindings.findChildViewById(contentView, R.id.bvz) as MGTNumberPicker?
                ?: return@run null
            missingId = R.id.bwm
            val yearPicker = ViewBindings.findChildViewById(contentView, R.id.bwm) as MGTNumberPicker?
                ?: return@run null
            missingId = R.id.ctk
            val endDateText = ViewBindings.findChildViewById(contentView, R.id.ctk) as MTypefaceTextView?
                ?: return@run null
            missingId = R.id.cyw
            val startDateText = ViewBindings.findChildViewById(contentView, R.id.cyw) as MTypefaceTextView?
                ?: return@run null
            missingId = R.id.cpi
            val titleText = ViewBindings.findChildViewById(contentView, R.id.cpi) as MTypefaceTextView?
                ?: return@run null
            ItemIncomeFilterDateLayout2Binding(
                contentView as ConstraintLayout, layout, guideline, confirmBinding,
                monthPicker, yearPicker, endDateText, startDateText, titleText
            )
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        if (boundBinding == null) {
            val resourceName = contentView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = boundBinding

        // 初始化默认选中的年月
        binding.startDateText.text =
            formatYearMonth(IncomeFilterStore.currentYear, IncomeFilterStore.currentMonth)
        binding.endDateText.text =
            formatYearMonth(IncomeFilterStore.currentYear, IncomeFilterStore.currentMonth)


        // Stored months take precedence over the current-month defaults written just above.
        viewModel.startMonth.value?.let { item ->
            binding.startDateText.text = formatYearMonth(item.year, item.income.month)
        }

        viewModel.endMonth.value?.let { item ->
            binding.endDateText.text = formatYearMonth(item.year, item.income.month)
        }

        // Only the label's selected look is set here; startPickerEnabled keeps its value until a
        // label is tapped.
        binding.startDateText.isSelected = true

        // 初始化月份选择器
        binding.monthPicker.setRange(1, IncomeFilterStore.currentMonth, 2)

        // 初始化年份选择器
        binding.yearPicker.setRange(
            IncomeFilterStore.defaultStartYear,
            IncomeFilterStore.currentYear,
            0
        )

        // 设置选择器事件监听
        // Picking a label selects it and points the pickers at its side.
        binding.startDateText.setOnClickListener {
            binding.startDateText.isSelected = true
            binding.endDateText.isSelected = false
            // The range follows the stored start year. A null year never equals the current year,
            // so it gives months 1 to 12.
            setMonthRange(viewModel.pickerStartYear.value)
            viewModel.startPickerEnabled.value = true
        }
        binding.endDateText.setOnClickListener {
            binding.startDateText.isSelected = false
            binding.endDateText.isSelected = true
            setMonthRange(viewModel.pickerEndYear.value)
            // Setting false routes later year changes to the end values, because the year listener
            // treats anything but true as the end side.
            viewModel.startPickerEnabled.value = false
        }

        binding.monthPicker.setOnValueChangedListener(MultiCallbackHandler(this, 8))
        // Like the month picker: only an explicit true sets the start year.
        // The month range follows the year; a month beyond it is brought back to the range's end.
        binding.yearPicker.setOnValueChangedListener { _, _, newVal ->
            setMonthRange(newVal)
            if (viewModel.startPickerEnabled.value == true) {
                viewModel.pickerStartYear.value = newVal
                // The month is read after setMonthRange has updated the picker's range.
                viewModel.pickerStartMonth.value = binding.monthPicker.value
            } else {
                viewModel.pickerEndYear.value = newVal
                viewModel.pickerEndMonth.value = binding.monthPicker.value
            }
            // Runs after the view model is written, so the label shows the new values.
            // refreshDateLabels asserts that both values of the active side are non-null.
            refreshDateLabels()
        }

        binding.confirmLayout.rightButton.setOnClickListener(
            ClickDispatcher(this, 7)
        )

        binding.confirmLayout.leftButton.setOnClickListener { viewModel.cancelFilter(3) }
        filterLayout.addFilterContent(binding.root, null)

    }

    /** Months run to 12, but only to the current month in the current year. */
    private fun setMonthRange(year: Int?) {
        // Example: in the current year with current month 5, the picker spans 1 to 5; any other
        // year, or null, spans 1 to 12.
        binding.monthPicker.setRange(
            1,
            if (year == IncomeFilterStore.currentYear) IncomeFilterStore.currentMonth else 12,
            2
        )
    }

    /**
     * 更新日期标签文本
     */
    fun refreshDateLabels() {
        // A null startPickerEnabled updates neither label; true rewrites only the start label and
        // false only the end label.
        viewModel.startPickerEnabled.value?.let { isStartPicker ->
            when {
                isStartPicker -> {
                    binding.startDateText.text = formatYearMonth(
                        viewModel.pickerStartYear.value!!,
                        viewModel.pickerStartMonth.value!!,

                        )
                }
            }

            when {
                !isStartPicker -> {
                    binding.endDateText.text = formatYearMonth(
                        viewModel.pickerEndYear.value!!,
                        viewModel.pickerEndMonth.value!!,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 格式化年月显示
         */
        fun formatYearMonth(year: Int, month: Int): String {
            // Single-digit months get a leading zero: month 3 gives "<year>-03" and month 11 gives
            // "<year>-11".
            return if (month < 10) "$year-0$month" else "$year-$month"
        }
    }
}
