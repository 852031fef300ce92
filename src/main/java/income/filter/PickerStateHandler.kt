/*
 * Called with true, it moves the year and month pickers to the view model's stored start values,
 * otherwise to the end values. A null stored value throws.
 */
package income.filter

class PickerStateHandler(
    private val filterView: IncomeDateFilterView
) : (Boolean) -> Unit {
    override fun invoke(start: Boolean) {
        filterView.run {
            if (start) {
                binding.yearPicker.value = viewModel.pickerStartYear.value!!
                binding.monthPicker.value = viewModel.pickerStartMonth.value!!
            } else {
                binding.yearPicker.value = viewModel.pickerEndYear.value!!
                binding.monthPicker.value = viewModel.pickerEndMonth.value!!
            }
        }
    }
}
