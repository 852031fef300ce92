/*
 * Builds log text reading the view model's currentUrl when invoked.
 */
package app.ralnonix

class ResetCurrentMessage(private val viewModel: RalnoNixViewModel, private val url: String) : Function0<String?> {
    override fun invoke(): String? {
        return "reset ${viewModel.currentUrl} to $url"
    }
}
