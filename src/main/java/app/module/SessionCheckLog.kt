package app.module

/**
 * Lazy log text for the session check that follows a fired trigger.
 */
internal object SessionCheckLog : () -> String {
    override fun invoke(): String = "trigger fired, check install sessions"
}
