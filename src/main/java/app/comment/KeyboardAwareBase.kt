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
}
