/*
 * Hides the presenter fragment on every emission, whatever the value. A fragment not yet added is
 * left alone.
 */
package app.listeners

import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.CorrectActivity

class FragmentShowCallback(
    private val owner: CorrectActivity
) : Lambda<Unit>(1), (Boolean?) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") visible: Boolean?) {
            val fragment = owner.presenter
            if (fragment.isAdded) {
                owner.supportFragmentManager.let { fm ->
                    fm.beginTransaction().apply {
                        hide(fragment)
                        // Committing with state loss allowed lets the hide go through even after
                        // the activity's state has been saved.
                        commitAllowingStateLoss()
                    }
                }
            }
    }
}
