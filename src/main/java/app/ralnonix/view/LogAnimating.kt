/*
 * Supplies the fixed log text "animating" when invoked as a lambda.
 */
package app.ralnonix.view

import kotlin.jvm.internal.Lambda

object LogAnimating : Lambda<Any>(0), () -> Any {

        override fun invoke(): Any {
                return "animating"
        }

}
