package app.common

/** Whether the app start duration is still to be reported: true until the first splash of the process does it. */
object TagFuncActivity {
    @JvmField
    var enabled = true
}
