/*
 * Applies a reading-mode change. Each of the three known modes sets the auto-play flag in
 * readSettingsViewModel, and on its first visit it also shows a guide. Normal and Manga queue a
 * CartoonNavFragment into R.id.bg0 on a single fragment transaction, with MODE_LEFT or MODE_RIGHT
 * as its argument. Scroll shows a SlideTipDialog instead. Any other mode, null included, does
 * neither. A per-mode preference flag marks the guide as shown, and the transaction is committed
 * once at the end.
 */
package app.cartoon2

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.popup.SlideTipDialog
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import mobi.renvitec.module.activity.CartoonReadActivity
import mobi.renvitec.module.fragment.CartoonNavFragment
import reader.ReaderViewModel

/**
 * Describes the guide action triggered when the reading mode changes.
 */
class ReadGuideAction(private val activity: CartoonReadActivity) : Function1<ReaderViewModel.ReadingMode?, Unit> {
    override fun invoke(mode: ReaderViewModel.ReadingMode?) {
        // The mode's name in events is read through activity.readMode, so nothing is stored here.

        // the view binding has to be initialized before any guide is shown
        activity.binding
        val fm = activity.supportFragmentManager


        // One transaction serves every branch and is committed even when nothing was added to it.
        // commit() is asynchronous and throws if the activity state was already saved.
        val ft = fm.beginTransaction()
        when (mode) {
            ReaderViewModel.ReadingMode.Normal -> {
                activity.readSettingsViewModel.autoPlayEnabled.value = false

                val key = "NormalGuideHasShown"
                // The flag defaults to false and is set to true as soon as the guide is queued, so
                // each guide is queued at most once while the preference keeps that value.
                if (PrefsUtil.getBoolean2(key, false)) {
                } else {
                    ft.replace(
                        R.id.bg0,
                        CartoonNavFragment().apply {
                            arguments = Bundle().apply {

                                putSerializable("mode", CartoonNavFragment.ReadMode.MODE_LEFT)
                            }
                        },
                        null
                    )
                    PrefsUtil.putBoolean(key, true)
                }
            }

            ReaderViewModel.ReadingMode.Manga -> {
                activity.readSettingsViewModel.autoPlayEnabled.value = false

                val key = "MangaGuideHasShown"
                if (PrefsUtil.getBoolean2(key, false)) {
                } else {
                    ft.replace(
                        R.id.bg0,
                        CartoonNavFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("mode", CartoonNavFragment.ReadMode.MODE_RIGHT)
                            }
                        },
                        null
                    )
                    PrefsUtil.putBoolean(key, true)
                }

            }

            ReaderViewModel.ReadingMode.Scroll -> {
                // Auto-play is on only when SP_KEY_AUTO_PLAY_CLOSED is stored as false. With no
                // stored value, the default of true turns it off.
                activity.readSettingsViewModel.autoPlayEnabled.value = PrefsUtil.getBoolean2("SP_KEY_AUTO_PLAY_CLOSED", true).not()


                val key = "ScrollGuideHasShown"
                if (PrefsUtil.getBoolean2(key, false)) {
                } else {
                    SlideTipDialog().show(activity, SlideTipDialog.Mode.MODE_DOWN)
                    PrefsUtil.putBoolean(key, true)
                }

            }

            else -> {
            }

        }
        ft.commit()
    }
}
