/*
 * Reacts to a low-quality signal by inflating a notice view, logging a popup event, padding the
 * view below the status bar, storing the show time in preferences and wiring its confirm button.
 * The notice then hides itself after five seconds.
 */
package app.cartoon2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.diagnostics2.EventReporter
import app.reader5.QualityDialogHelper
import app.click2.ItemClickListener
import app.util2.AppContext
import app.util2.PrefsUtil
import app.util2.StatusBarInsetHelper
import com.toon.novel.ease.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.module.activity.CartoonReadActivity

/**
 * When low quality is detected, shows a popup dialog.
 */
class LowQualityDialogAction(private val activity: CartoonReadActivity) : Function1<Boolean?, Unit> {
    override fun invoke(isLowQuality: Boolean?) {
        // Null counts as false, so the notice appears only when the signal is true and
        // QualityDialogHelper allows it for the app context.
        if (isLowQuality == true && QualityDialogHelper.shouldShowLowQualityDialog(AppContext.getContext())) {
            val lowQualityView: View = activity.binding.lowQualityStub.inflate()
            EventReporter.logPopupEvent("切低清弹窗")
            StatusBarInsetHelper.applyTopInset(lowQualityView)
            val moduleName = "lowQualityDialogShowedTime"
            PrefsUtil.putLong(moduleName, System.currentTimeMillis())
            val confirmButton = activity.binding.root.findViewById<View>(R.id.cow)
            confirmButton.setOnClickListener(
                ItemClickListener(lowQualityView, activity, 5)
            )

            // This runs in the activity's lifecycle scope, so the delayed hide is cancelled if the
            // activity is destroyed within the 5000 ms.
            activity.lifecycleScope.launch {
                delay(5000) // Wait for 5 seconds
                lowQualityView.visibility = View.GONE // Hide the view
            }
        }
    }
}
