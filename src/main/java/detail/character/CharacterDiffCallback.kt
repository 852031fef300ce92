/*
 * DiffUtil callback for the character list: two items are the same when their ids match, and every
 * such pair counts as having unchanged contents.
 */
package detail.character

import androidx.recyclerview.widget.DiffUtil
import mobi.renvitec.function.detail.models.CharacterListResult

class CharacterDiffCallback : DiffUtil.ItemCallback<CharacterListResult.Character>() {
    override fun areItemsTheSame(
        oldItem: CharacterListResult.Character,
        newItem: CharacterListResult.Character
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: CharacterListResult.Character,
        newItem: CharacterListResult.Character
    ) = true
}
