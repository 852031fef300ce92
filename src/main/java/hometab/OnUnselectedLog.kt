/*
 * Builds the log text for a tab losing selection, naming its title and fragment.
 */
package hometab

private class OnUnselectedLog(private val controller: HomeTabController) : () -> String {
    override fun invoke(): String =
        "onUnselected ${controller.titleView?.text}: ${controller.currentTab}"
}
