package common

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import app.lifecycle.ContextHolder

/**
 * The application context set at start-up, and its resources.
 */
object AppResources {
    @JvmStatic
    fun context(): Context = ContextHolder.instance.appContext

    @JvmStatic
    fun resources(): Resources = context().resources

    @JvmStatic
    fun color(id: Int): Int = ContextCompat.getColor(context(), id)
}
