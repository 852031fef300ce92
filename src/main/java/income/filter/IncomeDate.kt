/*
 * A mutable month entry: the month number and an optional label shown as the row's name.
 */
package income.filter

data class IncomeDate(
    var month: Int,
    var data2: String? = null
)
