/*
 * Passes a checked result into the holder's setCollected, always with false as the second
 * argument.
 */
package app.click2

class ToggleCallback(val holder: EpisodeDetailAdapter.DetailViewHolder) :
    (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        holder.setCollected(checked, false)
    }
}
