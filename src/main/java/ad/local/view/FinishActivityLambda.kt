/*
 * Wraps finishing the given activity as a no-argument function.
 */
package ad.local.view

import mobi.renvitec.ads.local.EmbeddedAdLocalActivity

class FinishActivityLambda(val activity: EmbeddedAdLocalActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
