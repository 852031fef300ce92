/*
 * Builds a one-line description of two reflected fields and the values held for them. The text is
 * only produced when the function is invoked, so the string formatting cost is paid on demand.
 */
package app.hook

import java.lang.reflect.Field

internal class InstrumentationDump(
    private val field: Field,
    private val currentAcThread: Any?,
    private val instrumentationField: Field,
    private val instrumentation: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        return "acField(${field}), ac($currentAcThread), " +
                "insField($instrumentationField), ins($instrumentation)"
    }
}
