package app.ui.content

import androidx.lifecycle.Observer
import app.comic.model.ContentDetail
import app.listener2.ChannelHolder
import app.listener2.UnlockViewModel
import belnotra.ActivityViewModels
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity

/**
 * Shows the unlock page over the reader while the current episode is locked (paid): the episode's
 * unlock info goes to the UnlockViewModel and a ChannelHolder is added once; an unlocked episode
 * takes the unlock page away again (a reading of the name and of the other readers' lock pages).
 */
class UnlockDialogObserver(private val activity: BeldaVikReaderActivity) : Observer<ContentDetail?> {
    override fun onChanged(value: ContentDetail?) {
        if (value == null) return
        val fm = activity.supportFragmentManager
        val shown = fm.findFragmentByTag(TAG)
        if (value.isPaid()) {
            ActivityViewModels.getVM(activity, UnlockViewModel::class.java).handleUnlockInfo(value)
            if (shown == null) {
                fm.beginTransaction().add(android.R.id.content, ChannelHolder(), TAG).commitAllowingStateLoss()
            }
        } else if (shown != null) {
            fm.beginTransaction().remove(shown).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "unlockDialog"
    }
}
