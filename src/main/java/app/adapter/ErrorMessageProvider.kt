/*
 * Function object that always returns the fixed text "onCreateViewHolder".
 */
package app.adapter

object ErrorMessageProvider : Function0<String> {
    override fun invoke(): String {
        return "onCreateViewHolder"
    }
}
