/*
 * Each call hands the builder a fresh HeightTextHandler for this activity, so every height edit
 * updates the edited info.
 */
package app.contribution.listeners

import mapping.MappedBuilder as TextWatcherBuilder
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class HeightWatcherRegistrar(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<TextWatcherBuilder, Unit> {
    override fun invoke(builder: TextWatcherBuilder) {
        builder.addListener(HeightTextHandler(activity))
    }
}
