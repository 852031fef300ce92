package app.comment

abstract class KeyboardAwareBase : BaseFragment() {

    /**
     * This is read per instance, so each subclass gets its own simple name as the default page
     * tag.
     */
    private val classTag: String = this::class.java.simpleName
    var keyboardShown: Boolean = false

    open fun getPageTag(): String = classTag

    open fun onKeyboardHidden() {}

    /** Lets the page consume a back press first; true when it did. Nothing to consume by default. */
    open fun handleBackPressed(): Boolean = false

    /** Called when this page's home tab becomes the selected one. */
    open fun onSelectedTab() {}

    /** Called when another home tab is selected in place of this page's. */
    open fun onUnselectedTab() {}

    /** Called when this page's home tab is tapped again while already selected. */
    open fun onTabReselected() {}
}
