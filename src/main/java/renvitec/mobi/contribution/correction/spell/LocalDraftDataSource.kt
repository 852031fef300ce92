package renvitec.mobi.contribution.correction.spell

/**
 * Holds the word type that the spell checker reports and its editors record.
 */
class LocalDraftDataSource {

    /**
     * One flagged word: [start] is its offset in the checked text, [sb] the word as written and
     * [detail] the form that was looked up in the glossaries.
     */
    class WordItem(val start: Int, val sb: StringBuilder, val detail: String)
}
