package spellcheck

import renvitec.mobi.contribution.correction.spell.LocalDraftDataSource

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
    private val wordPattern = Regex("\\p{L}+")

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
     * The words of [text] that no glossary knows, in text order. A word is looked up lowercased
     * and normalized; it is known when the full or common English glossary holds it, or holds what
     * is left after taking off one listed prefix, one listed suffix, or both. Known words go to
     * the found cache and unknown ones to the not-found cache, so later checks decide at once.
     */
    fun check(text: String): List<LocalDraftDataSource.WordItem> {
        val result = mutableListOf<LocalDraftDataSource.WordItem>()
        for (match in wordPattern.findAll(text)) {
            val word = match.value.lowercase()
            val needMatchWord = normalizer?.invoke(word) ?: word
            if (shouldSkip(needMatchWord)) continue
            if (!cacheRemovedWords.contains(needMatchWord) && isKnown(needMatchWord)) {
                inFullGlossaryCache.add(needMatchWord)
            } else {
                cacheRemovedWords.add(needMatchWord)
                result.add(LocalDraftDataSource.WordItem(match.range.first, StringBuilder(match.value), needMatchWord))
            }
        }
        return result
    }

    private fun inGlossary(word: String) =
        fullGlossary?.contains(word) == true || commonEnglishGlossary?.contains(word) == true

    private fun isKnown(word: String): Boolean {
        if (inGlossary(word)) return true
        val prefixes = startPatterns.flatten().filter { word.length > it.length && word.startsWith(it) }
        val suffixes = endPatterns.flatten().filter { word.length > it.length && word.endsWith(it) }
        if (prefixes.any { inGlossary(word.substring(it.length)) }) return true
        if (suffixes.any { inGlossary(word.substring(0, word.length - it.length)) }) return true
        return prefixes.any { prefix ->
            suffixes.any { suffix ->
                prefix.length + suffix.length < word.length &&
                    inGlossary(word.substring(prefix.length, word.length - suffix.length))
            }
        }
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
