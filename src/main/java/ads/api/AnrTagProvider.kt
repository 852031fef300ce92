/*
 * Function object that returns the tag "onAnr" on each call.
 */
package ads.api

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object AnrTagProvider: Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "onAnr"
    }
}
