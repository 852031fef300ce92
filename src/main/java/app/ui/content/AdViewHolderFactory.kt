package app.ui.content

import android.view.ViewGroup
import app.feedback.AchievementHolder
import kotlin.jvm.internal.Lambda

/**
 * Stateless, so one shared instance creates every AchievementHolder.
 */
internal object AdViewHolderFactory : Lambda<AchievementHolder>(1), (ViewGroup) -> AchievementHolder {

    override fun invoke(group: ViewGroup): AchievementHolder {
        return AchievementHolder(group)
    }
}
