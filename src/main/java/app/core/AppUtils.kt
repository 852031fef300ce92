package app.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks3.BaseResponse
import app.nav.Router
import app.util2.AppHelper
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope
import userlevel.UserLevelRefs

/**
 * The app-wide helpers that callers reach as AppUtils.xxx, most of them resting on the top-level
 * functions of this package.
 */
object AppUtils {

    /** A missing parameter or a null uri yields defaultValue. */
    @JvmStatic
    fun getQueryInt(uri: Uri?, key: String, defaultValue: Int): Int =
        if (uri != null) Router.getQueryInt(uri, key, defaultValue) else defaultValue

    @JvmStatic
    fun getQueryString(uri: Uri?, key: String, defaultValue: String?): String? =
        queryString(uri, key, defaultValue)

    /** A value other than "true"/"false" (or a missing one) yields defaultValue. */
    @JvmStatic
    fun getQueryBoolean(uri: Uri?, key: String, defaultValue: Boolean): Boolean =
        uri?.getQueryParameter(key)?.toBooleanStrictOrNull() ?: defaultValue

    @JvmStatic
    fun getString(@StringRes resId: Int): String = AppHelper.application.getString(resId)

    @JvmStatic
    fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun isDoubleColumnTopic(): Boolean = isTopicDoubleColumnEnabled()

    @JvmStatic
    fun isSpeechRecognitionAvailable(context: Context): Boolean =
        app.core.isSpeechRecognitionAvailable(context)

    @JvmStatic
    fun isSuccessResponse(response: BaseResponse?): Boolean = ApiRequests.isSuccessResponse(response)

    /** Null or empty values leave any existing key untouched. */
    @JvmStatic
    fun putNonEmptyString(bundle: Bundle, key: String, value: String?) {
        value?.takeIf { it.isNotEmpty() }?.let { bundle.putString(key, it) }
    }

    /** A null host (a fragment already detached) does nothing. */
    @JvmStatic
    fun finishActivity(hostActivity: Activity?) {
        hostActivity?.finish()
    }

    /**
     * Opens the page that tells how to gain experience for the next level, when the level info
     * names one.
     */
    @JvmStatic
    fun joinLevelUp(context: Context) {
        val url = UserLevelRefs.viewModelRef?.get()?.userLevelInfo?.levelUpGuideClickUrl
        if (!url.isNullOrEmpty()) {
            Router.openUrl(context, url)
        }
    }
}
