/*
 * Makes sure the activity's presenter fragment is attached to its container and visible whenever a
 * list is emitted; the list's contents are never read.
 */
package app.listeners

import androidx.fragment.app.FragmentTransaction
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.CorrectActivity

class FragmentAttachCallback(
    private val owner: CorrectActivity
) : Lambda<Unit>(1), (List<*>) -> Unit {
    override fun invoke(elements: List<*>) {
            val fragment = owner.presenter
            // A fragment not yet added is added and shown in one transaction;
            // commitAllowingStateLoss lets this run even after the activity's state is saved,
            // though the change is then not kept on restore.
            if (!fragment.isAdded) {
                owner.supportFragmentManager.let { fm ->
                    fm.beginTransaction().apply {
                        add(R.id.aex, fragment)
                        show(fragment)
                        commitAllowingStateLoss()
                    }
                }
            }
            // A fragment that is already added but hidden needs its own show transaction.
            if (fragment.isHidden) {
                owner.supportFragmentManager.let { fm ->
                    fm.beginTransaction().apply {
                        show(fragment)
                        commitAllowingStateLoss()
                    }
                }
            }
        }
}
