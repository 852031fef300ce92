/*
 * Pairs a year with an IncomeDate; labels format year together with income.month.
 */
package income.filter

data class IncomeDateItem(
    var year: Int,
    var income: IncomeDate
)
