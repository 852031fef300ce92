/*
 * Holds the cached filter options per instance, plus shared date defaults taken from the calendar
 * once, when the class loads.
 */
package income.filter

import java.util.Calendar

class IncomeFilterStore {
    var filterOptions: IncomeFilterResponse? = null

    companion object {
        @JvmField
        var calendar: Calendar = Calendar.getInstance()
        @JvmField
        var currentYear: Int = calendar.get(Calendar.YEAR)
        @JvmField
        var currentMonth: Int = calendar.get(Calendar.MONTH) + 1
        // Before June the default range starts in the previous year
        @JvmField
        var defaultStartYear: Int = currentYear - (if (currentMonth >= 6) 0 else 1)
    }
}
