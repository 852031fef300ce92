/*
 * Posts new comment text for the content shown by the activity's view model. On success it clears
 * the input, hides the keyboard, reloads the comments from the first page and shows a toast. Any
 * exception from the request is printed and the method returns with nothing else changed.
 */
package audio.detail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.callbacks3.SupportResponse
import app.ui.popup.ToastCompat
import app.util2.KeyboardUtils
import app.util2.SuspendHttpClient
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.community.audio.detailpage.BottomCommentActivity

class SendCommentCoroutine(
    private val comment: String,
    private val activity: BottomCommentActivity
) {

    suspend operator fun invoke() {
        val data = mutableMapOf<String, String>()
        data["content"] = comment
        // Taken from the view model so the comment goes to the same content being listed.
        data["content_id"] = activity.viewModel.contentId

        val result = try {
            // Only the request runs on IO; the view work that follows stays in the caller's
            // context, so invoke must be called on the main thread.
            withContext(Dispatchers.IO) {
                SuspendHttpClient.request(
                    "/api/postComments/create",
                    null,
                    data,
                    SupportResponse::class.java,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Success
        // Clear input and hide keyboard
        activity.binding?.commentEditText?.let { editText ->
            editText.text?.clear()
            KeyboardUtils.hideKeyboard(editText)
        }

        // Refresh comments
        activity.viewModel.apply {
            // A null page makes fetchData request page 0, which replaces the list instead of
            // appending.
            commentPage = null
            fetchData()
        }

        // Show toast
        if (result.hasSupport()) {
            // The result's supportCount is formatted into the bre string.
            val successText = String.format(
                activity.resources.getString(R.string.bre),
                result.data.supportCount
            )
            val toast = ToastCompat(activity).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }

            // The zm view of the inflated fq layout is cast to TextView and shows the formatted
            // text.
            val view = LayoutInflater.from(activity).inflate(R.layout.fq, null)
            val imageView = view.findViewById<View>(R.id.zm) as TextView
            imageView.text = successText
            toast.duration = 0
            toast.view = view
            toast.show()
        } else {
            ToastCompat.createShortRes(R.string.b_z).show()
        }
    }
}
