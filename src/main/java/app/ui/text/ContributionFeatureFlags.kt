/*
 * Reads contribution feature switches from AbilityConfig; a grammar check counts as enabled only
 * when its resolved minimum word count is above zero.
 */
package app.ui.text

import app.util2.AbilityConfig

object ContributionFeatureFlags {

    @JvmStatic
    fun isAutoUpperEnabled(): Boolean =
        AbilityConfig.checkAbilityDefault("dialog_novel_auto_upper")

    fun isBeldaVikEnabled(): Boolean = getMinWordsToCheck("dialog_novel") > 0

    fun isFictionEnabled(): Boolean = getMinWordsToCheck("fiction") > 0

     /**
      * Resolves 'contribution_grammar.<key>_min_words_to_check' with two rules whose value is
      * "10"; no result gives 0, which disables the check.
      */
     fun getMinWordsToCheck(key: String): Int {
        return AbilityConfig.resolveAbility(
            "contribution_grammar.${key}_min_words_to_check", listOf(
                AbilityConfig.AbilityRule("NT","es","10"),
                AbilityConfig.AbilityRule("NT","pt","10")
            )
        )?.toInt() ?: 0
     }
}
