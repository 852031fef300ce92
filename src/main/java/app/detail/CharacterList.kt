/*
 * Bundles character entries with count, which CharactersAdapter sends as the contentId of the
 * characters page.
 */
package app.detail

import mobi.renvitec.function.detail.models.CharacterListResult

class CharacterList(
    val characters: List<CharacterListResult.Character>,
    val count:Int
)
