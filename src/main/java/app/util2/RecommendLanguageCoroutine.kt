package app.util2

import kotlinx.coroutines.delay

object RecommendLanguageCoroutine {
    suspend fun run() {
        AppHelper.application
        val isTestEnv = AppHelper.AppConfig.enabled
        // Waits 2 s when AppConfig is enabled, otherwise 10 s, then marks the wait timed out and
        // delivers a null language.
        delay(ConditionalSelector.select(isTestEnv, 2000L, 10000L))
        RecommendLanguageManager.state.timeout = true
        RecommendLanguageManager.onRecommendLanguageGot(null)
        RecommendLanguageManager.reportRecommendLanguage()
    }
}
