package app.fiction.content

import android.view.ViewGroup
import app.feedback.AchievementHolder

/**
 * Stateless, so one shared instance builds every achievement holder.
 */
object ListPanelFactory : Function1<ViewGroup, AchievementHolder> {
    override fun invoke(viewGroup: ViewGroup): AchievementHolder {
        return AchievementHolder(viewGroup)
    }
}
