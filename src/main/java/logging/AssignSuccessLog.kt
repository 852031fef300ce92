/*
 * Zero-argument function object that returns a fixed log message.
 */
package logging

import kotlin.jvm.internal.Lambda

object AssignSuccessLog : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any  {
        return "xLogger assign success"
    }
}
