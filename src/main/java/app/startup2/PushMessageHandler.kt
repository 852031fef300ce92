/*
 * Handles one push data message by its type field: a top message dialog, a link opened on the
 * current screen, or a sync message. A sync message is logged as an event, reconnects IM and may
 * raise a notification. A missing type or any other type does nothing. Missing string fields
 * become empty strings throughout.
 */
package app.startup2

import android.content.Context
import android.os.Bundle
import app.nav.UrlHandlerRouter
import app.push.NotificationImageCallback
import app.push.PushCache
import app.push.PushPayload
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.StringUtils2
import io.reactivex.Observable
import io.reactivex.Single
import app.push.ImageFetchSubscriber
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.service.im.IMService

object PushMessageHandler : (Map<String, String>) -> Unit {
    override fun invoke(data: Map<String, String>) {
         when (data["type"]) {// type 目前有三种
            "top_message_dialog" ->{//顶部消息
                val push = PushCache().apply {
                    AppHelper.getContext()
                    val link = if (data["prevPage"] == null) "" else data["prevPage"]
                    //跳转类型
                    this.link = link as String?
                    //标题
                    this.title = if (data["title"] == null) "" else data["title"]
                    //描述
                    this.content =
                        if (data["description"] == null) "" else data["description"]
                    // Only the exact text 1 in auto_dismiss sets silent; any other value or no
                    // value leaves it false.
                    silent = "1" == data["auto_dismiss"]
                    //图片地址
                    imageUrl =
                        if (data["image_url"] == null) "" else data["image_url"]
                    //消失时间
                    timestamp = try {
                        // parseLong throws on a missing or non-numeric dismiss_time, which then
                        // falls back to 0.
                        java.lang.Long.parseLong(data["dismiss_time"])
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                }
                // Emits the built cache entry once, delivered on the main thread.
                Observable.fromCallable<PushCache>{ push }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
            "custom_dialog" -> {
                AppHelper.getContext()//跳转链接
                val url =
                    if (data["url"] == null) "" else data["url"]
                // With no tracked activity the link is dropped, not queued.
                val activity = ActivityTracker.getInstance()
                    .currentActivity
                if (activity != null) {
                    UrlHandlerRouter.getInstance()
                        .openUrlWithCallback(activity, url, null)
                }
            }
            "sync_message" -> {
                // The fields are set inside with(pushPayload), so link, title and channelId below
                // are the payload's own.
                val pushPayload = PushPayload()
                // Read before the with block and also handed to the notification callback below.
                val myContext: Context = AppHelper.getContext()
                with(pushPayload) {
                    //跳转类型
                    link =  (if (data["prevPage"] == null) "" else data["prevPage"])!!
                    //标题
                    title =  (if (data["title"] == null) "" else data["title"])!!
                    //描述
                    content =  (if (data["description"] == null) "" else data["description"])!!
                    //前台弹窗
                    important =  ("1" == data["need_alert"])
                    //图片地址
                    imageUrl = (if (data["image_url"] == null) "" else data["image_url"])!!
                    //消息发送时间
                    channelId = (if (data["send_at"] == null) "" else data["send_at"])!!

                    // The receipt event is reported only when send_at came through. click_url is
                    // added only when there is a link, and received_at is the device time in
                    // milliseconds.
                    if (StringUtils2.isNotEmpty(channelId)) {
                        val bundle = Bundle()
                        bundle.putString("send_at", channelId)
                        if (StringUtils2.isNotEmpty(link)) {
                            bundle.putString("click_url", link)
                        }
                        bundle.putString("received_at", System.currentTimeMillis().toString())
                        EventReporter.report(
                            AppHelper.getApplication(),
                            "fcm_message_received",
                            bundle
                        )
                    }
                }

                // Runs for every sync message, whether or not a notification follows.
                IMService.service.connect()

                // Only need_alert equal to "1" leads to a notification; the payload's image is
                // fetched on io and the notification handled on the main thread.
                if (pushPayload.important) {
                    // fetchDecodedImage is called on an io thread, its callbacks run on whichever
                    // thread delivers the result, and the emitter is handed to
                    // ImageFetchSubscriber.
                    Single.create<Any> { emitter ->
                        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(pushPayload.imageUrl), null)
                            .subscribe(ImageFetchSubscriber(pushPayload, emitter), CallerThreadExecutor.getInstance())
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NotificationImageCallback(pushPayload, myContext, data))
                }
            }
        }
    }
}
