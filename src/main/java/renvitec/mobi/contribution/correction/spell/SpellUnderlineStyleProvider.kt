/*
 * Function object that builds a new default SpellUnderlineStyle on each call.
 */
package renvitec.mobi.contribution.correction.spell

import spellcheck.SpellUnderlineStyle

object SpellUnderlineStyleProvider : () -> SpellUnderlineStyle {
    override fun invoke(): SpellUnderlineStyle {
        return SpellUnderlineStyle()
    }
}
