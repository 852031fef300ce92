package app.click

/**
 * Case ids of [app.click3.SwitchClickListener] that callers name.
 */
object SwitchActivity {
    /** Opens the click URL of the Relationship that the listener holds (a related work). */
    const val CLICK_WORK_RELATIONSHIP = 21
}
