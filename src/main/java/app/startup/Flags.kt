package app.startup

/**
 * Process-wide startup flags with no synchronization; all start as false.
 */
object Flags {
    /** Set by AppStartupIdleHandler before its first batch of deferred work. */
    @JvmField var firstBatchDone: Boolean = false
    /** Set by AppStartupIdleHandler before its second batch of deferred work. */
    @JvmField var secondBatchDone: Boolean = false
    /** Set by whichever of HomeTimeoutTask and AfterHomeResumeTask does the shared setup first. */
    @JvmField var enabledB: Boolean = false
}
