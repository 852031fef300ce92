/*
 * Carries out UI follow-ups for settings, editor, ad, media, reader and recording screens.
 * Depending on type, it steps a settings adapter's mode down, hides or shows the keyboard, or
 * restores the window state an MRAIDView saved. Other types ask the media scanner to index a file,
 * animate an operation dialog in, stop an audio recording session, equalize two borrow items'
 * heights, or refresh a pager. Each branch reads state the target already holds, such as saved
 * orientation and flags or measured view heights, so that state must be set before run is called.
 */
package app.dispatch

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.editor.TextReplacerView
import app.settings2.SettingsAdapter
import app.util2.AppContext
import app.util2.KeyboardUtils
import app.util2.ScreenUtils
import handler.MainThread
import log.Logger
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity
import mobi.renvitec.ads.renvitec.mraid.MRAIDView
import mobi.renvitec.module.activity.CartoonBoomActivity
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity
import mobi.renvitec.module.basereader.databinding.FragmentReaderBorrowEpisodeNewBinding
import mobi.renvitec.module.dalmeria.horizontal.HorizontalPager
import java.io.File

/**
 * Runs one of the deferred actions of types 7 to 14 chosen by type, casting target to what that
 * action expects. A target of the wrong class throws ClassCastException, and any other type is
 * treated as a HorizontalPager.
 */
class TaskRunnable3(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            7 -> {
                val adapter = target as SettingsAdapter
                // The mode drops by one but never below 0, and a mode of 0 or less stays
                // unchanged.
                if (adapter.mode > 0) {
                    adapter.mode--
                }
            }
            8 -> {
                val activity = target as ContributionEpisodeEditActivity
                KeyboardUtils.hideKeyboard(activity.contentEditText)
                // After the keyboard is hidden, the replacement layout's height is read and handed
                // on as the editor's bottom padding.
                val contentHeight = activity.keyboardListener.replacementLayout.height
                activity.applyEditorBottomPadding(contentHeight)
            }
            9 -> KeyboardUtils.showKeyboard((target as TextReplacerView).originalText)
            10 -> {
                val view = target as MRAIDView
                val context = view.hostContext
                // Orientation is written only when it differs from the saved value, and a host
                // context that is not an Activity skips all restoring.
                if (context is Activity) {
                    Logger.debug("MRAIDView", "restoreOriginalOrientation")
                    if (context.requestedOrientation != view.originalRequestedOrientation) {
                        context.requestedOrientation = view.originalRequestedOrientation
                    }
                }
                if (context is Activity) {
                    // Window flag 1024 is cleared only if the view was not originally full screen,
                    // and flag 2048 is added only if it was originally forced out of full screen.
                    if (!view.originalFullScreen) {
                        context.window.clearFlags(1024)
                    }
                    if (view.originalForceNotFullScreen) {
                        context.window.addFlags(2048)
                    }
                    // Either the action bar is shown, or the title bar's saved visibility is put
                    // back, and a null titleBarView is skipped.
                    if (view.originalActionBarVisible) {
                        context.actionBar.show()
                    } else {
                        view.titleBarView?.visibility = view.originalTitleBarVisibility
                    }
                }
            }
            11 -> {
                // The file's URI goes out in a media-scanner broadcast through the application
                // context.
                AppContext.getApplication().sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target as File)))
            }
            12 -> {
                val activity = target as CartoonBoomActivity
                // The start offset is the bottom bar height plus 50 dp; for example, a 120 px bar
                // plus 50 dp at 3x density gives 270 px. The dialog slides from there to 0 while
                // the root fades in over 300 ms.
                val width = activity.binding.bottomBar.root.measuredHeight.toFloat() + ScreenUtils.dpToPx(50.0f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(ObjectAnimator.ofFloat(activity.binding.operationDialog.root, "translationY", width, 0.0f), ObjectAnimator.ofFloat(activity.binding.root, "alpha", 0.0f, 1.0f))
                animatorSet.duration = 300L
                animatorSet.start()
            }
            13 -> {
                val activity = target as AudioSimpleToolActivity
                // Pausing, resetting the button and removing the refresh callback happen only when
                // a recorder exists, while the steps after this block always run.
                activity.recorder?.let {
                    it.pauseAndSync()
                    activity.resetRecordButton()
                    MainThread.mainHandler.removeCallbacks(activity.refreshTask)
                }
                activity.window.clearFlags(128)
                activity.sessionWriter.stop()
                activity.stopWriter()
                activity.playerController.stop()
            }
            14 -> {
                val inflate = target as FragmentReaderBorrowEpisodeNewBinding
                val height1 = inflate.borrowItem1.root.measuredHeight
                val height2 = inflate.borrowItem2.root.measuredHeight
                // Grow the shorter item to match the taller one
                val needUpdateContainer = if (height1 > height2) inflate.borrowItem2 else inflate.borrowItem1
                val view = needUpdateContainer.root
                val layoutParams = view.layoutParams
                // Only the shorter item is resized; for example, heights 300 and 420 set
                // borrowItem1 to 420. Equal heights set borrowItem1 to its own height.
                layoutParams.height = Math.max(height1, height2)
                view.layoutParams = layoutParams
            }
            else -> (target as HorizontalPager).notifyDataSetChanged()
        }
    }
}
