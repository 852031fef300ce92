/*
 * Asks the server to add punctuation to a block of text and publishes the result paired with the
 * original text, so the result can later be spliced into an editor. fetchPunctuationResult drops
 * short or disabled requests and resolves a numeric language id. It then turns a callback-style
 * JSON POST into a suspend call and wraps any non-empty reply in a PunctuationOptResult on result.
 * applyPunctuation in the companion uses such a result: it finds the original text in an Editable
 * and replaces it with the punctuated text.
 */
package app.contribution3

import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.writing.ContentResponse
import app.contribution.data.ContinuationStringCallback
import app.contribution.data.PunctuationClient
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import app.util2.AbilityConfig
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.LanguageManager
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Objects

class AiPunctuationViewModel : BaseViewModel() {
    /**
     * Only the success block of fetchPunctuationResult writes this, and only with a non-empty
     * reply.
     */
    private val mutableResult = MutableLiveData<PunctuationOptResult?>()
    val result: LiveData<PunctuationOptResult?> = mutableResult

    val client by lazy { PunctuationClient() }

    fun fetchPunctuationResult(originText: String, workLanguage: String?) {
        // Returns with no request and no state change when the text is empty, shorter than the
        // configured minimum (200 unless the config holds another value), or when the feature
        // check fails.
        if (TextUtils.isEmpty(originText) || originText.length < minValidTextLength
            || !aiPunctuationEnabled
        ) {
            return
        }
        launchWithUiState(
            UiState(),
            {
                var language: Int
                // An explicit work language code takes priority; otherwise the id comes from the
                // app context's current language.
                if (!TextUtils.isEmpty(workLanguage)) {
                    language =
                        LanguageManager.languageCodeToId(workLanguage)
                } else {
                    language = LanguageManager.getLanguageId(
                        AppHelper.getContext()
                    )
                }
                Objects.requireNonNull(client)
                if (TextUtils.isEmpty(originText)) {
                    ""
                } else {
                    // The coroutine stays suspended until ContinuationStringCallback resumes cont;
                    // cancelling the launch scope cancels this wait.
                    suspendCancellableCoroutine<String> { cont ->
                        val params = LinkedHashMap<String, Any>()
                        params["content"] = originText
                        params["language"] = language.toString()
                        // Sent as a JSON body.
                        ApiRequests.postJsonInBackground(
                            "/api/v2/novel/ai/autoPunctuation",
                            null,
                            params,
                            ContinuationStringCallback(cont),
                            true,
                            ContentResponse::class.java
                        )
                    }
                }
            },
            {
                // An empty reply leaves result untouched, so observers only ever see a usable
                // punctuation result.
                if (!TextUtils.isEmpty(it)) mutableResult.value =
                    PunctuationOptResult(
                        originText, it
                    )
            }
        )
    }

    companion object {
        /**
         * Both lazy values are read once, on first access, and then kept for the life of the
         * process, so later config changes are not seen.
         */
        private val aiPunctuationEnabled by lazy {
            AbilityConfig.checkAbilityByKeys(
                "ai_text_punctuation",
                listOf("MT", "NT"),
                listOf("id", "vi")
            );
        }
        private val minValidTextLength by lazy {
            AbilityConfig.getInt(
                "minValidTextLength",
                200
            );
        }

        @JvmStatic
        fun applyPunctuation(editable: Editable?, optResult: PunctuationOptResult) {
            val text = editable?.toString() ?: return
            // Only the first exact, case-sensitive match is replaced; if the user has changed the
            // text and the original no longer appears, start is -1 and the editable is left as it
            // is.
            val start = text.indexOf(optResult.originText, 0, false);
            val end = start + optResult.originText.length
            if (start >= 0 && end <= text.length) {
                editable.replace(start, end, optResult.resultText);
            }

        }
    }
}
