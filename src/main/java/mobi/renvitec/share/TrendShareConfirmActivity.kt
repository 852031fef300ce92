/*
 * Shows a confirmation dialog for reposting shared content and sends the repost to the server. The
 * activity reads a ShareContent from its intent and consults the publish-dialog scope to choose
 * the repost dialog or the plain confirm dialog. Either dialog's submit handler calls postRepost
 * off the main thread. A successful post returns the new post id in the activity result and closes
 * the activity. A scope frame is pushed before the choice and popped after it, and its elsePending
 * flag carries the choice between the two branches.
 */
package mobi.renvitec.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import belnotra.BasePageActivity
import androidx.lifecycle.lifecycleScope
import app.model4.UserInfo
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import app.featureconfig.CommunityPostPublishDialogConfig
import app.fiction.reader.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.share.models.ShareContent
import mobi.renvitec.share.utils.RepostDialogModel
import mobi.renvitec.share.utils.ShareConfirmDialogModel
import share4.RepostDialogFragment
import share4.ShareConfirmDialog
import condition.ScopeFrame
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class TrendShareConfirmActivity : BasePageActivity() {
    private val tag = "TrendShareConfirmActivity"

    override fun isContributionComplementPage(): Boolean {
        return true
    }

    /**
     * Turns the callback-based request into a suspend call. It resumes with the integer "id"
     * inside the response's "data" object, or throws an IOException after showing a toast itself.
     */
    suspend fun postRepost(
        content: String?,
        postId: String?,
        topicIds: String?,
        mentionUsers: List<UserInfo>?
    ): Int =
        suspendCoroutine { continuation ->
            val array = JSONArray()
            // Each mentioned user becomes an object with content "@nickname" and the user id. With
            // a null or empty list the array stays empty and is still sent, serialized as "[]".
            mentionUsers?.forEach {
                val user = JSONObject()
                user.put("content", "@${it.nickname}")
                user.put("user_id", it.id)
                array.add(user)
            }
            // filterValues drops every null or empty parameter, so the !! in mapValues cannot
            // fail. For example, a null topicIds sends no "topic_ids" key at all.
            ApiRequests.postJsonCallback(
                "POST",
                "/api/post/repost",
                emptyMap(),
                mapOf(
                    "content" to content,
                    "post_id" to postId,
                    "topic_ids" to topicIds,
                    "mentioned_users_json" to array.toString(),
                ).filterValues { !it.isNullOrEmpty() }.mapValues { it.value!! }
            ) { json: JSONObject?, code: Int, _ ->
                if (ApiRequests.isSuccess(json)) {
                    // A success response is assumed to contain a "data" object; without one these
                    // !! calls throw inside the callback.
                    val ret = json!!.getJSONObject("data")!!.getIntValue("id")
                    continuation.resume(ret)
                } else {
                    // The server's message is preferred, with the generic network-error text as
                    // fallback. The IOException thrown next tells callers this toast was already
                    // shown.
                    val msg = json?.getString("message") ?: getString(R.string.network_error_and_retry)
                    ToastCompat.showShort(msg)
                    continuation.resumeWithException(IOException("requested failed with code :$code"))
                }
            }
        }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the "share_model" extra is missing or of another type, this cast throws and the
        // activity fails on creation.
        val shareContent = intent.getSerializableExtra("share_model") as ShareContent
        // Only a boxed Int counts here; a Long or String id falls back to 0. That yields "0", a
        // non-empty string, so it is still sent as post_id.
        val postId = ((shareContent.customDataMap?.get("post_id") as? Int) ?: 0).toString()
        // user_id is read only as a Long; any other type becomes 0L.
        val trendShareConfirmDialogModel = RepostDialogModel(
            shareContent.imgUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
            shareContent.content ?: "",
            shareContent.customDataMap?.get("user_name") as? String ?: "",
            shareContent.customDataMap?.get("user_id") as? Long ?: 0L,
            getString(R.string.share_label_my_trend),
            shareContent.hideTopicChoose,
            null,
            R.string.repost_hint,
        )

        // The publish-dialog config's "DEFAULT" condition selects the repost dialog; otherwise the
        // plain confirm dialog is shown
        val repostSwitch = AppUtils.getScopeFor(CommunityPostPublishDialogConfig::class.java)
        // The new frame gives this call its own elsePending flag, and the pop at the end of
        // onCreate removes it.
        repostSwitch.frames.push(ScopeFrame())
        val extraCondition = { true }
        // In state 1 the condition check is skipped and elsePending keeps whatever value the new
        // frame holds.
        if (repostSwitch.state != 1) {
            // A missing DEFAULT condition or predicate counts as false, which leads to the plain
            // dialog.
            val defaultCase = repostSwitch.conditions["DEFAULT"]
            if (defaultCase?.predicate?.invoke() == true && extraCondition()) {
                // Clearing elsePending stops the plain confirm dialog below from also being shown.
                repostSwitch.frames.peek().elsePending = false
                RepostDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("model", trendShareConfirmDialogModel)
                    }
                    onSubmit = { content, topicIds, mentionUsers, dialog ->
                        this@TrendShareConfirmActivity.lifecycleScope.launch(Dispatchers.Main) {
                            // The loading indicator is shown before the request and is hidden on
                            // both the success path and the failure path.
                            showLoadingDialog(false)
                            try {
                                val ret = withContext(Dispatchers.IO) {
                                    postRepost(
                                        content.ifEmpty {
                                            this@TrendShareConfirmActivity.getString(R.string.repost_default_content)
                                        },
                                        postId,
                                        topicIds,
                                        mentionUsers,
                                    )
                                }
                                // The caller receives the new post's id under "post_id".
                                setResult(RESULT_OK, Intent().putExtra("post_id", ret))
                                dialog.dismiss()
                                hideLoadingDialog()
                                // The short pause after dismissing lets the dialog close before
                                // the activity finishes.
                                delay(200)
                                finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // IOExceptions were already toasted inside postRepost; only other
                                // failures get the generic toast here. The dialog stays open so
                                // the user can retry.
                                if (e !is IOException) ToastCompat.createShortRes(R.string.network_error_and_retry).show()
                                hideLoadingDialog()
                            }
                        }
                    }
                    // Cancelling finishes the activity without calling setResult, so the caller
                    // sees RESULT_CANCELED.
                    onCancel = {
                        finish()
                    }
                }.show(supportFragmentManager, "share.confirm")
            } else {
                // Marking elsePending sends control to the plain confirm dialog below.
                repostSwitch.frames.peek().elsePending = true
            }
        }
        // This is reached both after the condition check and in state 1, where the flag is
        // whatever the fresh frame holds.
        if (repostSwitch.frames.peek().elsePending) {
            val model = ShareConfirmDialogModel(
                shareContent.imgUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
                shareContent.content ?: "",
                shareContent.customDataMap?.get("user_name") as? String ?: "",
                getString(R.string.share_label_my_trend),
                null,
                R.string.repost_hint,
            )

            ShareConfirmDialog.show(
                supportFragmentManager,
                model,
                { content, dialog ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLoadingDialog(false)
                        try {
                            val ret = withContext(Dispatchers.IO) {
                                // The plain dialog offers no topic or mention choice, so both are
                                // passed as null and dropped from the request.
                                postRepost(
                                    content.ifEmpty {
                                        getString(R.string.repost_default_content)
                                    },
                                    postId,
                                    null,
                                    null,
                                )
                            }
                            setResult(RESULT_OK, Intent().putExtra("post_id", ret))
                            dialog.dismiss()
                            hideLoadingDialog()
                            delay(200)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (e !is IOException) ToastCompat.createShortRes(R.string.network_error_and_retry).show()
                            hideLoadingDialog()
                        }
                    }
                },
                {
                    finish()
                }
            )
        }
        // The pop balances the push above; the frame is removed whichever dialog was shown.
        repostSwitch.frames.pop()
    }
}
