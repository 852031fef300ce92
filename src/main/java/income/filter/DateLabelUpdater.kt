/*
 * Callback that first sets both date labels of the date filter view to the current year and month.
 * It then replaces each label with the view model's stored start or end month when that month is
 * present. The Boolean argument is not read.
 */
package income.filter

class DateLabelUpdater(private val filterView: IncomeDateFilterView) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // 先显示当前年月，再用已选的日期覆盖
        filterView.run {
            binding.startDateText.text =
                IncomeDateFilterView.formatYearMonth(IncomeFilterStore.currentYear, IncomeFilterStore.currentMonth)
            binding.endDateText.text =
                IncomeDateFilterView.formatYearMonth(IncomeFilterStore.currentYear, IncomeFilterStore.currentMonth)


            // A null stored month leaves that label on the current-month default set above.
            viewModel.startMonth.value?.let { item ->
                binding.startDateText.text = IncomeDateFilterView.formatYearMonth(item.year, item.income.month)
            }

            viewModel.endMonth.value?.let { item ->
                binding.endDateText.text = IncomeDateFilterView.formatYearMonth(item.year, item.income.month)
            }
        }
    }
}
