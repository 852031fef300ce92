/*
 * Takes a Boolean and reloads the list activity through refreshList only when it is true; false
 * does nothing.
 */
package app.comment5

import kotlin.jvm.internal.Lambda
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity

internal class RefreshCallback(
    private val activity: RalriRiaListActivity,
) : Lambda<Unit>(1), kotlin.jvm.functions.Function1<Boolean, Unit> {

    override fun invoke(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            activity.refreshList()
        }
    }
}
