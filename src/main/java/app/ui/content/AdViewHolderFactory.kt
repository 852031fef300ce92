package app.ui.content

import android.view.ViewGroup
import app.reader.AchievementViewHolder
import kotlin.jvm.internal.Lambda

/**
 * Stateless, so one shared instance creates every AchievementViewHolder.
 */
internal object AdViewHolderFactory : Lambda<AchievementViewHolder>(1), (ViewGroup) -> AchievementViewHolder {

    override fun invoke(group: ViewGroup): AchievementViewHolder {
        return AchievementViewHolder(group)
    }
}
