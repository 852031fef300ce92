/*
 * Builds a message, on invoke, naming a view holder that binding did not handle.
 */
package app.message

import app.paging2.BaseViewHolder

class BindViewHolderLambda(private val holder: BaseViewHolder) : () -> String {
    override fun invoke() = "onBindViewHolder: not handle $holder"
}
