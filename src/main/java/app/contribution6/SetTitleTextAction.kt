/*
 * Writes the given string into the insert-info dialog's textView.
 */
package app.contribution6

class SetTitleTextAction(private val fragment: InsertInfoDialog) :
    (String) -> Unit {
    override fun invoke(it: String) {
        fragment.binding.textView.text = it
    }
}
