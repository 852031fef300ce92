/*
 * Stateless singleton that builds a new AchievementViewHolder for each parent ViewGroup it is
 * given.
 */
package app.fiction.content

import android.view.ViewGroup
import app.reader.AchievementViewHolder

object ListPanelFactory : Function1<ViewGroup, AchievementViewHolder> {
    override fun invoke(viewGroup: ViewGroup): AchievementViewHolder {
        return AchievementViewHolder(viewGroup)
    }
}
