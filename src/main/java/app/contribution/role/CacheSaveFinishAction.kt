/*
 * Runs on the main thread after a save. If the cacher's activity reference is still alive, it
 * hides the loading dialog, posts a PUBLISH event on success, and finishes the activity.
 */
package app.contribution.role

import app.content4.TitleContentPair
import com.toon.novel.ease.R
import org.greenrobot.eventbus.EventBus

class CacheSaveFinishAction(private val owner: NovelContentCacher, private val saveSuccess: Boolean) : () -> Unit {
    override fun invoke() {
        owner.dialogRef?.get()?.let { activity ->
            activity.hideLoadingDialog()
            if (saveSuccess) {
                val str = owner.dialogRef?.get()?.getString(R.string.b48)
                EventBus.getDefault().post(TitleContentPair("PUBLISH", str))
            }
            activity.finish()
        }
    }
}
