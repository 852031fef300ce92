/*
 * Copies each title string it receives into the create view model's title.
 */
package app.contribution6

class TitleChangeHandler(private val owner: CreateNovelFragment) : (String) -> Unit {
    override fun invoke(s: String) {
        owner.createViewModel.title = s
    }
}
