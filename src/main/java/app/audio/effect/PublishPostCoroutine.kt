/*
 * Publishes a post: shows a loading dialog, runs the upload on the IO dispatcher, then on the main
 * thread either finishes the activity with the new post id and shares to the chosen channels, or
 * offers a retry dialog. Both outcomes log a TopicAudioPublishResult event with the template id,
 * type, tags and success flag. The dialog is dismissed in a finally block that cancellation cannot
 * skip, and also when the activity is destroyed.
 */
package app.audio.effect

import belnotra.BasePageActivity
import android.app.Activity
import android.content.Intent
import app.buffer.CollectionUtils2
import app.dialog2.InfoDialog
import app.model4.UserInfo
import app.share.channel.FacebookShareChannel
import app.share.channel.InstagramShareChannel
import app.share.channel.WhatsAppShareChannel
import app.splitinstall.SplitUtils.buildCommunityPostLink
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.toon.novel.ease.R
import handler.MainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.audio.template.ValroDexApiModel
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel
import mobi.renvitec.share.models.ShareContent
import ui.loading.LoadingDialog

/**
 * Creates and shows a dialog before it switches threads, so it is called from the main thread; it
 * suspends until the success or error handling has run.
 */
suspend inline fun publishPostCoroutine(
    activity: BasePageActivity,
    model: ValroDexDetailResultModel,
    selectTopicWorkId: Int?,
    selectMentionUsersL: List<UserInfo>,
    selectTopicIds: List<String>,
    selectShareChannels: List<String>?,
) {
    val dialog = LoadingDialog(activity)
    dialog.show()
    // The activity's scope is cancelled only when it is destroyed, and the dismiss that follows
    // would come after its windows are gone: the dialog is dismissed with the activity instead.
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
    })
    withContext(Dispatchers.IO) {
        publishCoroutine(
            activity,
            model,
            selectTopicWorkId,
            selectMentionUsersL,
            selectTopicIds,
            selectShareChannels,
            dialog
        )
    }
}

suspend fun publishCoroutine(
    activity: BasePageActivity,
    model: ValroDexDetailResultModel,
    selectTopicWorkId: Int?,
    selectMentionUsersL: List<UserInfo>,
    selectTopicIds: List<String>,
    selectShareChannels: List<String>?,
    dialog: LoadingDialog,
) {
    try {
        // Suspends until the upload and post finish; the result carries the new post's id in
        // data?.id.
        val result = CommunityUtil.uploadAndPost(
            activity,
            model,
            selectTopicWorkId,
            selectMentionUsersL,
            selectTopicIds
        )
        // Success handling sets the activity result and finishes it, so it switches to the main
        // thread.
        withContext(Dispatchers.Main) {
            publishSuccessCoroutine(
                activity,
                selectShareChannels,
                model,
                result
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val logger = EventReporter.EventBuilder("TopicAudioPublishResult")
        logger.put("template_id", model.templateId.toInt())
        logger.put("content_type", model.templateType)
        logger.put("tags", model.tagIds)
        logger.put("is_success", false)
        // The exception message can be null, and is put as it is.
        logger.put("error_message", e.message)
        logger.build()
        withContext(Dispatchers.Main) {
            publishErrorCoroutine(
                e,
                activity,
                model,
                selectTopicWorkId,
                selectMentionUsersL,
                selectTopicIds
            )
        }
    } finally {
        // NonCancellable lets the dismiss run even in a cancelled coroutine, where a plain
        // withContext would throw before running its block.
        withContext(NonCancellable + Dispatchers.Main) {
            dialog.dismiss()
        }
    }
}

/**
 * Returns RESULT_OK with the new post id, which is null when the response has no data. It shares
 * only if channels were chosen and the id is positive, then logs success, schedules a list refresh
 * and finishes the activity.
 */
private fun publishSuccessCoroutine(
    activity: BasePageActivity,
    selectShareChannels: List<String>?,
    model: ValroDexDetailResultModel,
    result: ValroDexApiModel,
) {
    val intent = Intent()
    intent.putExtra("post_id", result.data?.id)
    activity.setResult(Activity.RESULT_OK, intent)
    if (CollectionUtils2.isNotEmpty(selectShareChannels)) {
        // A missing id is stored as 0, which the check below treats as no post, so nothing is
        // shared.
        model.id = result.data?.id ?: 0L
        if (model.id > 0) {
            val shareContentModel =
                ShareContent()
            // The link is built from the new id just stored in model.id.
            shareContentModel.url = buildCommunityPostLink(
                model.id.toInt(),
                1,
                activity,
                false
            )
            shareContentModel.imgUrl = model.coverUrl
            shareContentModel.content = model.title
            if (selectShareChannels != null) {
                for (selectShareChannel in selectShareChannels) {
                    // Each chosen channel gets its own listener bound to this model; names other
                    // than these three are skipped.
                    when (selectShareChannel) {
                        "facebook" -> {
                            FacebookShareChannel().share(
                                activity,
                                shareContentModel,
                                ShareResultListener(model)
                            )
                        }
                        "instagram" -> {
                            InstagramShareChannel().share(
                                activity,
                                shareContentModel,
                                ShareResultListener(model)
                            )
                        }
                        "whatsapp" -> {
                            WhatsAppShareChannel().share(
                                activity,
                                shareContentModel,
                                ShareResultListener(model)
                            )
                        }
                    }
                }
            }
        }
    }
    // Success is logged whether or not any share was started.
    val logger = EventReporter.EventBuilder("TopicAudioPublishResult")
    logger.put("template_id", model.templateId.toInt())
    logger.put("content_type", model.templateType)
    logger.put("tags", model.tagIds)
    logger.put("is_success", true)
    logger.build()
    // The refresh runs 1000 ms after the activity finishes: the topic pages reload their post
    // lists (the event a post's deletion sends too), so the new post shows there.
    MainThread.mainHandler.postDelayed(
        { org.greenrobot.eventbus.EventBus.getDefault().post(app.events.Bounds(1, -1)) },
        1000L
    )
    // The share calls above have already been started with this activity before it finishes.
    activity.finish()
}

/**
 * Turns a failed publish into an info dialog whose positive button gets the same post and
 * selections, but no share channels.
 */
private inline fun publishErrorCoroutine(
    e: Exception,
    activity: BasePageActivity,
    model: ValroDexDetailResultModel,
    selectTopicWorkId: Int?,
    selectMentionUsersL: List<UserInfo>,
    selectTopicIds: List<String>,
) {
    // A message containing -1101 shows no dialog; the caller's finally block still dismisses the
    // loading dialog.
    if (e.message?.contains("-1101") == true) return
    val builder =
        InfoDialog.InfoDialogBuilder(activity)
    builder.setMessage(R.string.b3)
    builder.setPositiveText(R.string.m6)
    builder.positiveListener =
        ConfirmDialogCallback(
            activity,
            model,
            selectTopicWorkId,
            selectMentionUsersL,
            selectTopicIds
        ) as app.dialog2.BaseDialogBuilder.ButtonClickListener<InfoDialog>
    InfoDialog(builder).show()
}
