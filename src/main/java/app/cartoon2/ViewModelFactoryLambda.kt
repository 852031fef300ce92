/*
 * Returns the activity's default ViewModelProvider factory when invoked, typed as Any.
 */
package app.cartoon2

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(val activity: ComponentActivity) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}
