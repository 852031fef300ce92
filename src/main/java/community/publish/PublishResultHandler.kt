/*
 * Handles the result of creating a post. On success it clears the cached post, opens the redirect
 * target one second later, tracks the outcome with the selected topic ids, and finishes the
 * activity with RESULT_OK and the post id. On failure it saves a draft, marks exit as confirmed,
 * tracks the error message, and usually shows a centered toast.
 */
package community.publish

import app.nav.Router
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.toon.novel.ease.R
import app.common.CommonUtils
import handler.MainThread
import kotlin.jvm.internal.Lambda
import app.ui.popup.ToastCompat
import post.create.RedirectResult
import app.topic.TopicEvents
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.PrefsUtil
import app.util2.StringUtils2

class PublishResultHandler(private val fragment: PostCreateFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val response = p1 as RedirectResult?
        if (ApiRequests.isSuccessResponse(response)) {
            PrefsUtil.remove("spKeyForPostCache")
            val context = fragment.requireContext()
            // The context is captured before finish(), so the delayed open does not call
            // requireContext, which would throw once the fragment has detached.
            MainThread.mainHandler.postDelayed({ Router.openUrl(context, response?.redirectTo) }, 1000L)
            TopicEvents.trackPublishResult(true, null, fragment.topicSearchViewModel.selectedTopics2.value?.map { it?.id.toString() }?.toMutableList())
            val data = Intent()
            // Falls back to 0 when the response has no data.
            data.putExtra("postId", response?.data?.id ?: 0)
            fragment.activity.setResult(Activity.RESULT_OK, data)
            fragment.activity.finish()
        } else {
            fragment.viewModel.saveDraft()
            fragment.exitConfirmed = true
            val errorMessage = CommonUtils.getErrorMessage(response)
            TopicEvents.trackPublishResult(false, errorMessage, fragment.topicSearchViewModel.selectedTopics2.value?.map { it?.id.toString() }?.toMutableList())
            // An empty error message is replaced by the mr string resource.
            val message = if (StringUtils2.isEmpty(errorMessage)) AppHelper.getString3(R.string.mr) else errorMessage
            // No toast appears when errorCode is -1101, but a null response still shows one.
            if (response == null || response.errorCode != -1101) ToastCompat.makeCentered(AppHelper.getContext(), message, Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
}
