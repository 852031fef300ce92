/*
 * Lazily builds a log message reporting the editor's hasText value as validTextPrepared.
 */
package spellcheck

import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText

private class ValidTextLog(
    private val editor: SpellCheckerForEditText,
) : () -> String {
    override fun invoke() =
        "checker is ok: validTextPrepared(${editor.hasText})"
}
