/*
 * Builds a loadForm debug line from the activity's string form.
 */
package gdpr

import androidx.activity.ComponentActivity

class LoadFormLogMessage(
    private val activity: ComponentActivity,
) : () -> Any? {
    override fun invoke(): Any {
        return "loadForm($activity)"
    }
}
