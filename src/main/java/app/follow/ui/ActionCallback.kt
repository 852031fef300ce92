/*
 * Handles an API response for three unrelated actions, choosing the handling from caseId and
 * casting target, argument and the response body to the types that case expects. Callers must pair
 * each caseId with matching objects, since a mismatched type fails with a ClassCastException when
 * the response arrives. Post deletion updates the DynamicModel and collapses the FollowPostHolder
 * row, which bind() then keeps collapsed through the model's delete state. Tag suggestions go
 * straight to the TagSuggestController. Episode publishing either notifies listeners and closes
 * BeldaVikEditActivity, or logs the failure and keeps the activity open with an error toast.
 */
package app.follow.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callbacks3.BaseResponse
import app.comic.model.ContentStatResponse
import app.comic.model.EpisodeResponse
import app.comment.cache.TagSuggestController
import app.comment3.CommentListResult
import app.common.CommonUtils
import app.content4.TitleContentPair
import app.ui.popup.ToastCompat
import app.ui.text.ContributionEventLogger
import app.ui.text.ContributionUtils
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.StringUtils2
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.discover.follow.model.DynamicModel
import mobi.renvitec.module.base.sensors.AppQualityLogger
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity

/**
 * Response listener shared by several call sites; [caseId] selects the handling:
 * 0 deletes a post, 1 shows tag suggestions, anything else finishes publishing a dialog novel episode.
 */
class ActionCallback(
    @JvmField val target: Any,
    @JvmField val argument: Any,
    @JvmField val caseId: Int
) : ApiRequests.ResponseListener<Any> {
    /**
     * The code and map parameters are not read; every decision rests on caseId and on whether the
     * cast response counts as a success.
     */
    override fun onResponse(
        baseResponse: Any?,
        code: Int,
        map: Map<String, List<String>>?
    ) {
        when (this.caseId) {
            // A row is collapsed only on success; on failure the post stays visible and only a
            // toast is shown.
            0 -> {
                val dynamicModel = this.target as DynamicModel
                val holder = this.argument as FollowPostHolder
                val result = baseResponse as BaseResponse?

                if (ApiRequests.isSuccessResponse(result)) {
                    // Marking the model deleted is what keeps the row hidden later, because
                    // FollowPostHolder.bind() checks deleteState() and collapses the view again
                    // when it is recycled or rebound.
                    dynamicModel.updateDeleteState(true)
                    holder.itemView.visibility = View.GONE
                    // Height is forced to 0 as well as GONE, and the params are assigned back so
                    // the view requests a new layout with the collapsed size.
                    val layoutParams = holder.itemView.layoutParams
                    layoutParams.height = 0
                    holder.itemView.layoutParams = layoutParams
                    // The server's message is preferred; a string resource is used only when the
                    // response or its message is null.
                    val message =
                        if (result?.message != null) result.message else AppHelper.getString3(
                            R.string.xt
                        )
                    ToastCompat.createShort(message).show()
                } else {
                    // Same fallback rule as the success branch, but with a different default
                    // string.
                    val message = if (result?.message != null) result.message else AppHelper.getString3(
                        R.string.ar_
                    )
                    ToastCompat.createShort(message).show()
                }
            }
            // The response may be null here and is handed on as is; the EditText is passed so the
            // controller can show results against it.
            1 -> {
                val tagSuggestController =
                    this.target as TagSuggestController
                val resultsView =
                    this.argument as EditText
                tagSuggestController.showResults(resultsView, baseResponse as CommentListResult?)
            }
            else -> {
                val beldaVikEditActivity =
                    this.target as BeldaVikEditActivity
                val episodeData =
                    this.argument as EpisodeResponse.EpisodeData
                val contentStatResponse = baseResponse as ContentStatResponse?
                beldaVikEditActivity.hideLoadingDialog()
                if (ApiRequests.isSuccessResponse(contentStatResponse)) {
                    val contributionChecker = beldaVikEditActivity.requirementsChecker
                    // The word count is taken from the fragment's current items joined into one
                    // text, so it reflects what was just published.
                    ContributionEventLogger.reportBeldaVikCheck(
                        contributionChecker.matchCount,
                        contributionChecker.unusedCount,
                        ContributionUtils.countWords(beldaVikEditActivity.joinMessageContent(
                            beldaVikEditActivity.getContentFragment().items).toString())
                    )
                    // A local broadcast with the content id lets in-app receivers registered for
                    // this action know that an episode of that content was added or changed.
                    val intent = Intent()
                    intent.putExtra("contentId", beldaVikEditActivity.contentId)
                    intent.setAction("NovelBroadcastsEpisodeAddedOrUpdated")
                    LocalBroadcastManager.getInstance(beldaVikEditActivity).sendBroadcast(intent)
                    // The flag and the publish result are set before finish(), so they are already
                    // in place while the activity closes.
                    beldaVikEditActivity.canSaveDraft = false
                    beldaVikEditActivity.draftViewModel.setPublishResult(contentStatResponse)
                    // Subscribers on the default EventBus receive a "PUBLISH" pair carrying a
                    // localized title.
                    org.greenrobot.eventbus.EventBus.getDefault().post(TitleContentPair("PUBLISH", beldaVikEditActivity.getString(R.string.b_v)))
                    CommonUtils.logContributionDialogCreateEpisode(
                        beldaVikEditActivity.application,
                        true,
                        ""
                    )
                    // The activity is closed only on success.
                    beldaVikEditActivity.finish()
                } else {
                    // The failure record carries the episode data as JSON plus the server's error
                    // code and message, each null when the response itself is null.
                    val fields = AppQualityLogger.Fields()
                    fields.description = "CreateBeldaVikEpisodeFailed"
                    fields.message = JSON.toJSONString(episodeData)
                    fields.errorCode = contentStatResponse?.errorCode
                    fields.errorMessage = contentStatResponse?.message
                    ContributionEventLogger.submitEvent(fields)
                    // The reported event gets the raw server error, which may be empty; the
                    // fallback string below only affects the toast and the final log. For example,
                    // an empty error is reported as empty but shown as the default text.
                    var errorMessage = CommonUtils.getErrorMessage(contentStatResponse)
                    EventReporter.reportString(
                        "dialog_novel_create_episode_failed",
                        "message",
                        errorMessage
                    )
                    if (StringUtils2.isEmpty(errorMessage)) {
                        errorMessage = beldaVikEditActivity.getString(R.string.x_)
                    }
                    ToastCompat.makeCentered(
                        beldaVikEditActivity,
                        errorMessage,
                        0
                    ).show()
                    // The failure is also logged with the same message the user saw, after any
                    // fallback.
                    CommonUtils.logContributionDialogCreateEpisode(
                        beldaVikEditActivity.application,
                        false,
                        errorMessage
                    )
                }
            }
        }
    }
}
