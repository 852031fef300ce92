/*
 * Each call hands the builder a fresh DescriptionTextHandler that shares this activity and
 * word-count view, so description edits update the counter and the edited info.
 */
package app.contribution.listeners

import android.widget.TextView
import mapping.MappedBuilder as TextWatcherBuilder
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class DescriptionWatcherRegistrar(
    @JvmField val activity: ContributionEditRoleInfoActivity,
    @JvmField val tvWordCount: TextView
) : Function1<TextWatcherBuilder, Unit> {
    override fun invoke(builder: TextWatcherBuilder) {
        builder.addListener(DescriptionTextHandler(activity, tvWordCount))
    }
}
