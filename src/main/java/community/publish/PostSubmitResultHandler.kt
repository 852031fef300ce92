/*
 * Handles a post submission result for the image publish fragment. On success it clears the cached
 * post, reports the selected topic ids, returns RESULT_OK with the post id, finishes the activity
 * and opens the redirect one second later. On failure it saves the draft, marks the fragment
 * edited, reports the error with the topic ids and usually shows a centered toast.
 */
package community.publish

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.common.CommonUtils
import app.nav.Router
import app.topic.TopicEvents
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.PrefsUtil
import app.util2.StringUtils2
import com.toon.novel.ease.R
import handler.MainThread
import post.create.RedirectResult

class PostSubmitResultHandler(private val fragment: ImagePublishFragment) : (Any?) -> Unit {
    override fun invoke(resp: Any?) {
        val result = resp as RedirectResult?
        var errorMessage: String? = null
        val success = ApiRequests.isSuccessResponse(result)
        if (success) {
            PrefsUtil.remove("spKeyForPostCache")
            // The context is taken now, before finish, because the delayed call can run after the
            // fragment detaches, when requireContext would throw.
            val context = fragment.requireContext()
            MainThread.mainHandler.postDelayed({
                fragment.run {
                    Router.openUrl(context, result?.redirectTo)
                }
            }, 1000)

            // Each topic id becomes a string: a null topic yields "null", and no selection gives a
            // null list.
            val topicIds = fragment.topicSearchViewModel.selectedTopics2.value?.map {
                it?.id.toString()
            }?.toMutableList()
            TopicEvents.trackPublishResult(true, null, topicIds)

            val data = Intent()
            // postId is 0 when the result or its data is missing.
            data.putExtra("postId", result?.data?.id ?: 0)
            fragment.activity.setResult(Activity.RESULT_OK, data)
            fragment.activity.finish()
        } else {
            fragment.viewModel.saveDraft()
            fragment.isEdited = true
            errorMessage = CommonUtils.getErrorMessage(result)
            val topicIds = fragment.run {
                topicSearchViewModel.selectedTopics2.value?.map {
                    it?.id.toString()
                }?.toMutableList()
            }
            TopicEvents.trackPublishResult(false, errorMessage, topicIds)
            // An empty error message falls back to R.string.mr.
            if (StringUtils2.isEmpty(errorMessage)) {
                errorMessage = AppHelper.getString3(R.string.mr)
            }
            val errorCode = result?.errorCode ?: 0
            // A null result gives error code 0, so the toast shows; only -1101 suppresses it.
            if (errorCode != -1101) {
                ToastCompat.makeCentered(AppHelper.getContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
