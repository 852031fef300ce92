/*
 * Supplies a "height: N" message for the given dialog height.
 */
package app.cartoon2

import kotlin.jvm.internal.Lambda

class DialogHeightMessage(val dialogHeight: Int) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = "height: $dialogHeight"
}
