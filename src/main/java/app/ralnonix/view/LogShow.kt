/*
 * Supplies the fixed log text "show" when invoked as a lambda.
 */
package app.ralnonix.view

import kotlin.jvm.internal.Lambda

object LogShow : Lambda<Any>(0), () -> Any {

        override fun invoke(): Any {
                return "show"
        }

}
