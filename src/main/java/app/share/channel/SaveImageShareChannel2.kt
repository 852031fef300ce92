package app.share.channel

import android.content.Context
import androidx.lifecycle.MiscUtils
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
import mobi.renvitec.share.models.ShareContent

class SaveImageShareChannel2 : ShareChannel<ShareContent>() {
    override fun share(context: Context, shareContent: ShareContent, shareListener: ShareListener) {
        MiscUtils.logShareEvent("share-image-save", shareContent.customDataMap)
        // the holder gives the wrapped block access to the job's error handler
        val holder = HookHolder<LaunchSafeJob<Any?>>()
        // Launched in GlobalScope, so the save is tied to no lifecycle and keeps running after the
        // calling screen is gone.
        val job = LaunchSafeJob<Any?>(
            GlobalScope.launch(
                EmptyCoroutineContext,
                block = ExceptionAwareCollector<Any?>({
                    // A null uri from saving is turned into an IOException, so the failure toast
                    // and onShareFail run instead of onShareSuccess.
                    val uri = withContext(Dispatchers.IO) {
                        ImagesUtil.saveToGallery(ImageLoader.parseImageUri(shareContent.imgUrl))
                    } ?: throw IOException("image save failed")
                    // Listener callbacks and toasts switch to the main thread because the save
                    // itself ran on IO.
                    withContext(Dispatchers.Main) {
                        shareListener.onShareSuccess("save", uri)
                        ToastCompat.showShortRes(R.string.b49)
                    }
                }, holder, null)
            )
        )
        // Assigned only now because the job exists only once launch has returned; the block
        // reaches it through the holder.
        holder.hook = job
        job.onError {
            it.printStackTrace()
            withContext(Dispatchers.Main) {
                ToastCompat.showShortRes(R.string.a0d)
                shareListener.onShareFail("save", null)
            }
        }
    }

    override fun getContentClass(): Class<ShareContent> = ShareContent::class.java
}
