/*
 * Closes the CorrectActivity on every emission; the Boolean value, including null, is ignored.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.CorrectActivity

class CorrectActivityFinishCallback(
    private val owner: CorrectActivity
) : Lambda<Unit>(1), (Boolean?) -> Unit {
        override fun invoke(@Suppress("UNUSED_PARAMETER") it: Boolean?) {
            owner.finish()
        }
    }
