/*
 * Holds the state of a three-tab income filter. Each tab keeps a pending choice and a confirmed
 * choice. confirmFilter copies the pending choice into the confirmed one, and cancelFilter resets
 * the tab's applied flag. The picker and date fields start at the current year and month taken
 * from IncomeFilterStore. Read-only LiveData views expose the flags and the fetched options to
 * observers.
 */
package income.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class IncomeViewModel(app: Application) : AndroidViewModel(app) {
    var filterStore = IncomeFilterStore()
    /**
     * The year defaults to the shared current year from when IncomeFilterStore was loaded, not the
     * time this view model was created.
     */
    var selectedYear = IncomeFilterStore.currentYear

    val filterVisible = MutableLiveData<Boolean>()

    // Filter options loaded from the server
    val filterOptionsData = MutableLiveData<IncomeFilterResponse>()
    val filterOptionsLive: LiveData<IncomeFilterResponse> = filterOptionsData

    init {
        // Reads the sizes of the cached option lists; the values are not kept
        filterStore.filterOptions?.data?.contents?.size
        filterStore.filterOptions?.data?.incomeTypes?.size
    }

    // Confirmed state of the three filter tabs
    val contentFilterApplied = MutableLiveData<Boolean>()
    val contentFilterAppliedLive: LiveData<Boolean> = contentFilterApplied
    val typeFilterApplied = MutableLiveData<Boolean>()
    val typeFilterAppliedLive: LiveData<Boolean> = typeFilterApplied
    val yearFilterApplied = MutableLiveData<Boolean>()
    val yearFilterAppliedLive: LiveData<Boolean> = yearFilterApplied

    // Income type filter (tab 2)
    @JvmField
    val incomeTypeList = MutableLiveData<List<IncomeFilterResponse.SelectableOption>>().apply { value = ArrayList() }

    // Single option filter (tab 1): pending and confirmed choice
    val pendingContent = MutableLiveData<IncomeFilterResponse.SelectableOption>()
    val selectedContent = MutableLiveData<IncomeFilterResponse.SelectableOption>()

    // Confirmed year-month range (tab 3)
    val startMonth = MutableLiveData<IncomeDateItem>()
    val endMonth = MutableLiveData<IncomeDateItem>()

    // Year-month pickers
    val pickerStartYear = MutableLiveData<Int>().apply { value = IncomeFilterStore.currentYear }
    val pickerStartMonth = MutableLiveData<Int>().apply { value = IncomeFilterStore.currentMonth }
    val pickerEndYear = MutableLiveData<Int>().apply { value = IncomeFilterStore.currentYear }
    val pickerEndMonth = MutableLiveData<Int>().apply { value = IncomeFilterStore.currentMonth }
    val startPickerEnabled = MutableLiveData<Boolean>().apply { value = true }
    @JvmField
    val endPickerEnabled = MutableLiveData<Boolean>().apply { value = true }

    // Pending year-month range (tab 3)
    val pendingStartMonth = MutableLiveData<IncomeDateItem>()
    val pendingEndMonth = MutableLiveData<IncomeDateItem>()

    // Tabs: 1 single option filter, 2 income types, 3 year-month range
    fun cancelFilter(tab: Int) {
        // Tab 2 copies the confirmed isSelected back into isLocalSelected, which drops unconfirmed
        // changes. Tabs 1 and 3 only clear their flag and leave the pending values as they are.
        // Any other tab number does nothing.
        when (tab) {
            1 -> contentFilterApplied.value = false
            2 -> {
                incomeTypeList.value?.forEach { it.isLocalSelected = it.isSelected }
                typeFilterApplied.value = false
            }
            3 -> {
                yearFilterApplied.value = false
            }
        }
    }

    fun confirmFilter(tab: Int) {
        // Tab 3 copies both pending months even when one is null, so a null pending month clears
        // the confirmed month. Any other tab number does nothing.
        when (tab) {
            1 -> {
                selectedContent.value = pendingContent.value
                contentFilterApplied.value = true
            }
            2 -> {
                incomeTypeList.value?.forEach { it.isSelected = it.isLocalSelected }
                typeFilterApplied.value = true
            }
            3 -> {
                startMonth.value = pendingStartMonth.value
                endMonth.value = pendingEndMonth.value
                yearFilterApplied.value = true
            }
        }
    }
}
