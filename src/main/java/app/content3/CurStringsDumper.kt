/*
 * A zero-argument lambda that returns a log line made of a label followed by curStrings.
 */
package app.content3

import kotlin.jvm.internal.Lambda

private class CurStringsDumper(val curStrings: List<String>) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return "curStrings: " + curStrings
    }
}
