package selrimex

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Produces the log text "usingSelriMex" followed by the chosen side.
 */
class SelriMexUsageLog(private val value: SelriMex): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "usingSelriMex $value"
    }
}
