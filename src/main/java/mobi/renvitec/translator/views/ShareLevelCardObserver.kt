/*
 * When the observed share fragment is destroyed, shows the level card dialog's new page again and
 * hides its old page and share layout.
 */
package mobi.renvitec.translator.views

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.translator.levelcard.TranslatorLevelCardDialog

class ShareLevelCardObserver(private val dialog: TranslatorLevelCardDialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            dialog.binding.newPage.root.visibility = View.VISIBLE
            dialog.binding.oldPage.root.visibility = View.GONE
            dialog.binding.shareLay.root.visibility = View.GONE
        }
    }

}
