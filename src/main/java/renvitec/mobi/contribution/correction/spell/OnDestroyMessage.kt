package renvitec.mobi.contribution.correction.spell

/**
 * Lazy log message that always yields "onDestroy".
 */
object OnDestroyMessage : () -> Any?  {
    override fun invoke(): Any? {
        return "onDestroy"
    }
}
