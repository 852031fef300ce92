/*
 * Supplies the reward section title string. It uses the obtain-mode text when constructed with
 * true and the regular title otherwise.
 */
package userlevel.ui

import app.util2.AppContext
import com.toon.novel.ease.R

class RewardTitleLambda(private val obtainRewardMode: Boolean) : () -> String {
    override fun invoke() = AppContext.getString(
        if (obtainRewardMode) R.string.level_reward_obtain_title else R.string.level_reward_title
    )
}
