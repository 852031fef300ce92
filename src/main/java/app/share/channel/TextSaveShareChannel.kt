package app.share.channel

import android.content.Context
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.dialog4.ImagesUtil
import app.share.listener.ShareListener
import app.ui.popup.ToastCompat
import app.util2.ImageLoader
import com.toon.novel.ease.R
import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter

/**
 * The string content itself is parsed as the image address, with no wrapper object around it.
 */
class TextSaveShareChannel : ShareChannel<String>() {

    override fun share(context: Context, shareContent: String, shareListener: ShareListener) {
        EventReporter.reportButtonClick("share-image-save", null)
        // the holder gives the wrapped block access to the job's error handler
        val holder = HookHolder<LaunchSafeJob<Any?>>()
        val job = LaunchSafeJob<Any?>(
            GlobalScope.launch(
                EmptyCoroutineContext,
                block = ExceptionAwareCollector<Any?>({
                    // A null uri from saving throws, so the error handler shows the failure toast
                    // and calls onShareFail rather than onShareSuccess.
                    val uri = withContext(Dispatchers.IO) {
                        ImagesUtil.saveToGallery(ImageLoader.parseImageUri(shareContent))
                    } ?: throw IOException("image save failed")
                    withContext(Dispatchers.Main) {
                        shareListener.onShareSuccess("save", uri)
                        ToastCompat.showShortRes(R.string.b49)
                    }
                }, holder, null)
            )
        )
        // Set after construction because the job only exists once launch has returned.
        holder.hook = job
        job.onError {
            it.printStackTrace()
            withContext(Dispatchers.Main) {
                ToastCompat.showShortRes(R.string.a0d)
                shareListener.onShareFail("save", null)
            }
        }
    }

    override fun getContentClass(): Class<String> = String::class.java
}
