package app.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.callbacks3.BaseResponse
import app.splitinstall.SplitUtils

/** The activity behind [context], unwrapping ContextWrappers; null when there is none. */
fun findActivity(context: Context?): Activity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/** The same lookup, called on the context. */
@JvmName("findActivityExt")
fun Context?.findActivity(): Activity? = findActivity(this)

/**
 * The link of a community post: the in-app deep link when [needCommand], else the share URL. A
 * post of the audio kind (type 4 in the feeds) gets the audio community link.
 */
fun buildCommunityPostLink(postId: Int, isAudioPost: Boolean, context: Context, needCommand: Boolean): String =
    SplitUtils.buildCommunityPostLink(postId, if (isAudioPost) 1 else 0, context, needCommand)

/** The server's message of this response, as CommonUtils.getErrorMessage gives it. */
fun BaseResponse?.getErrorMessage(): String? = CommonUtils.getErrorMessage(this)
