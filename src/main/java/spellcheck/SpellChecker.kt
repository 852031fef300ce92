package spellcheck

class SpellChecker(
    private val fullGlossary: Set<String>?,
    private val commonEnglishGlossary: Set<String>?,
    startSuffixList: List<List<String>>,
    endSuffixList: List<List<String>>,
    private val isOtherRule: ((String) -> Boolean)?,
    private val normalizer: ((newWord: String) -> String)?,
) {
    private val startPatterns = startSuffixList
    private val endPatterns = endSuffixList
    private var customGlossary = setOf<String>()

    private val inFullGlossaryCache = mutableSetOf<String>()
    private val cacheRemovedWords = mutableSetOf<String>()

    /**
     * Skips words under two characters, words isOtherRule accepts, custom glossary words, and
     * words already cached as found.
     */
    fun shouldSkip(word: String): Boolean {
        if (word.length < 2) {
            return true
        }

        if (isOtherRule?.invoke(word) == true) {
            return true
        }

        if (customGlossary.contains(word)) {
            return true
        }

        if (inFullGlossaryCache.contains(word)) {
            return true
        }
        return false
    }

    /**
     * Replaces rather than merges: words left out of the new set stop being skipped.
     */
    fun setCustomGlossary(newCustomGlossary: Set<String>) {
        customGlossary = newCustomGlossary

        // remove some words from cache, because they are added to customGlossary
        for (word in newCustomGlossary) {
            cacheRemovedWords.remove(word)
        }
    }
}
