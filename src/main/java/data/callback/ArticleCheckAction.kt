/*
 * Sends text to the grammar-check endpoint and suspends until the callback answers, returning the
 * parsed GrammarCheckResult or null. Each request asks for automatic language detection. A retry
 * also carries a marker asking for the default route. When the answer is null, a quality event
 * tagged with the article kind is logged if a remote ability value for that kind is positive. A
 * null first answer is retried once over the default route when the defaultRouteEnabled switch
 * allows it.
 */
package data.callback

import mobi.renvitec.module.base.sensors.AppQualityLogger
import app.comic.model.GrammarCheckResult
import app.content3.ArticleDataProcessor
import app.ui.text.ContributionEventLogger
import app.util2.AbilityConfig
import app.util2.AbilityConfig.AbilityRule
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ArticleCheckAction {

    /**
     * Read once when the instance is built, so later config changes do not alter an existing
     * instance's retry decision.
     */
    private val defaultRouteEnabled: Boolean = AbilityConfig.checkAbilityDefault("article_check_with_default_route")

    suspend fun check(
        data: String,
        type: ArticleDataProcessor.ArticleType,
        useDefaultRoute: Boolean
    ): GrammarCheckResult? {
        // Made mutable so the route marker can be added below.
        val params = mapOf(
            "language" to "auto",
            "data" to data
        ).toMutableMap()
        if (useDefaultRoute) {
            params["__KEY_USE_DEFAULT_ROUTE__"] = "1"
        }
        // suspendCoroutine bridges the callback API: the coroutine resumes with whatever object
        // the listener receives, cast to GrammarCheckResult.
        val resp = suspendCoroutine<GrammarCheckResult?> {continuation->
            ApiRequests.postWithParams("/api/languagetool/check", null, params, ApiRequests.ResponseListener { obj, code, _ ->
                val result = obj as GrammarCheckResult?
                SafeExecutor.getInstance().execute("Continuation.safeResume") {
                    // The resume runs through SafeExecutor under the label
                    // Continuation.safeResume, and it is requested before any logging below.
                    continuation.resume(result)
                }
                // Logging happens only for a null answer, and code carries the listener's status
                // into the event.
                if (result == null) {
                    // NOVEL reads the fiction key. Every other ArticleType falls to the
                    // dialog-novel key.
                    when (type) {
                        ArticleDataProcessor.ArticleType.NOVEL -> {
                            // The local rules supply the value 10 for platforms es and pt on
                            // channel NT. A null ability value becomes 0.
                            val minLengthToCheck = AbilityConfig.resolveAbility(
                                bizType = "contribution_grammar.fiction_min_words_to_check",
                                rules = listOf(
                                    AbilityRule(
                                        platform = "es",
                                        channel = "NT",
                                        value = "10",
                                    ),
                                    AbilityRule(
                                        platform = "pt",
                                        channel = "NT",
                                        value = "10",
                                    ),
                                )
                            )?.toInt() ?: 0
                            // Despite its name, the value acts only as a switch here: any number
                            // above 0 logs, and 0 or below does not.
                            if (minLengthToCheck > 0) {
                                AppQualityLogger.Fields().apply { description = "CheckArticle" }.apply {
                                    // The event records state 0, the kind "novel" and the
                                    // listener's code.
                                    state = 0
                                    message = "novel"
                                    errorCode = code
                                    ContributionEventLogger.submitEvent(this)
                                }
                            }
                        }
                        else -> {
                            // Same gating as the NOVEL branch, but read from the dialog-novel key.
                            val minLengthToCheck = AbilityConfig.resolveAbility(
                                bizType = "contribution_grammar.dialog_novel_min_words_to_check",
                                rules = listOf(
                                    AbilityRule(
                                        platform = "es",
                                        channel = "NT",
                                        value = "10",
                                    ),
                                    AbilityRule(
                                        platform = "pt",
                                        channel = "NT",
                                        value = "10",
                                    ),
                                )
                            )?.toInt() ?: 0
                            if (minLengthToCheck > 0) {
                                AppQualityLogger.Fields().apply { description = "CheckArticle" }.apply {
                                    state = 0
                                    // Tags the event as coming from the dialog-novel branch.
                                    message = "dialog_novel"
                                    errorCode = code
                                    ContributionEventLogger.submitEvent(this)
                                }
                            }
                        }
                    }
                }
            }, GrammarCheckResult::class.java)
        }
        // A non-null answer is returned as is, whichever route produced it.
        if (resp != null) {
            return resp
        }
        // Retry once over the default route when that fallback is enabled
        if (useDefaultRoute || !defaultRouteEnabled) {
            return null
        }
        // Recursion is at most two calls deep, because the retry passes true and its own null
        // answer returns above. Trace: first call with false and the switch on, null answer, retry
        // with true, null again, then null is returned.
        return this.check(data, type, true)
    }
}
