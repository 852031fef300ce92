/*
 * Opens the given URL through the router, marks the activity to skip its transition, and then
 * finishes it.
 */
package readmore

import app.nav.Router
import mobi.renvitec.readmore.ReadMoreActivity

internal class ReadMoreToastHandler(private val activity: ReadMoreActivity) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        Router.openUrl(activity, url)
        activity.skipTransition = true
        activity.finish()
    }
}
