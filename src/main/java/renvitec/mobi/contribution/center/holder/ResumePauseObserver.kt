/*
 * Shows an author-certification bubble anchored to an icon each time the owner resumes, until a
 * dismissal has been recorded in preferences. allowStatus picks which of the holder's two bubbles
 * appears. The icon and banner item are read through refs when each event arrives, so they can be
 * filled in after the observer is built. On pause, both bubbles are released.
 */
package renvitec.mobi.contribution.center.holder

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import api.writing.AllowStatusResponse
import api.writing.BannerList

import app.click4.GrowCardHolder
import app.nav.UrlHandlerRouter
import app.util2.PrefsUtil

import kotlin.jvm.internal.Ref.ObjectRef

class ResumePauseObserver(
    private val iconView: ObjectRef<View?>,
    private val bubbleModel: AllowStatusResponse?,
    private val holder: GrowCardHolder,
    private val itemModelRef: ObjectRef<BannerList.BannerItem?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // With no anchor view there is nothing to attach a bubble to.
            if (iconView.element == null) return
            val isClicked= PrefsUtil.getBoolean2("author_authentication_clicked", false)
            if (isClicked) return
            // A null response or null data counts as not allowed, so the go-certificate bubble is
            // shown.
            val isAllowed = bubbleModel?.data?.allowStatus == true
            if (isAllowed) {
                holder.hasCertificateBubble.apply {
                    targetView = iconView.element
                    // The flag is stored before the URL opens, so later resumes skip the bubble;
                    // clickUrl is null when the item ref is empty.
                    onDismissed = { _, manager ->
                        PrefsUtil.putBoolean("author_authentication_clicked",true)
                        UrlHandlerRouter.getInstance()
                            .openUrlWithCallback(null, itemModelRef.element?.clickUrl, null)
                        manager.release()
                    }
                    show()
                }
            } else {
                holder.goCertificateBubble.apply {
                    targetView = iconView.element
                    onDismissed = { _, manager ->
                        PrefsUtil.putBoolean("author_authentication_clicked",true)
                        UrlHandlerRouter.getInstance()
                            .openUrlWithCallback(null, itemModelRef.element?.clickUrl, null)
                        manager.release()
                    }
                    show()
                }
            }
        }
        // Both bubbles are released no matter which was shown.
        if (event == Lifecycle.Event.ON_PAUSE) {
            holder.goCertificateBubble.release()
            holder.hasCertificateBubble.release()
        }
    }
}
