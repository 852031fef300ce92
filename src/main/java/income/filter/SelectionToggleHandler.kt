/*
 * Sets the type view's selector icon and selector text to the same selected state.
 */
package income.filter

class SelectionToggleHandler(private val typeView: IncomeTypeFilterView) :
    (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        typeView.binding.run {
            selectorIcon.isSelected = selected
            selectorText.isSelected = selected
        }
    }
}
