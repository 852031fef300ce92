package app.ralnonix.view

import kotlin.jvm.internal.Lambda

/**
 * Fixed message, used when the episode dialog is dismissed with its list already built.
 */
object OnDismissMessage : Lambda<Any>(0), () -> Any {

        override fun invoke(): Any {
                return "dismiss"
        }

}
