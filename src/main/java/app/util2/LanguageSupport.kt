/*
 * Keeps a list of language codes, trimmed by the remote config when the object is first used, and
 * answers whether a language may be used given the current one.
 */
package app.util2

object LanguageSupport {
    @JvmField val supportedLanguages: MutableList<String> = ArrayList()

    init {
        supportedLanguages.addAll(listOf("nl", "ko", "fa", "bn", "tr"))

        val stableString = ConfigUtil.getString(AppHelper.app(), "language.stable")
        class StableDataLog : () -> String {
            override fun invoke(): String = "stableData: $stableString"
        }

        StableDataLog()

        // Languages listed in the remote config are taken out of the list
        if (stableString != null && stableString.isNotEmpty()) {
            // The split does not trim, so a config of nl, ko removes nl but leaves ko, because the
            // second entry keeps its leading space.
            val stableLanguages = stableString.split(",")
            for (language in stableLanguages) {
                supportedLanguages.remove(language)
            }
        }
    }

    fun isCurrentLanguageSupported(): Boolean {
        val language = LanguageManager.getLanguage()
        return isSupportedLanguage(language)
    }

    fun isLanguageAllowed(language: String?): Boolean {
        // Empty input is always allowed. If the current language is listed, only en passes;
        // otherwise everything but en passes, so current tr gives en true and tr false.
        return StringUtils2.isEmpty(language) || when {
            isSupportedLanguage(LanguageManager.getLanguage()) -> language == "en"
            else -> language != "en"
        }
    }

    fun isSupportedLanguage(language: String): Boolean {
        return supportedLanguages.contains(language)
    }
}
