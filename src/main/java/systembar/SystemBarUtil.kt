package systembar

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object SystemBarUtil {
    /** Brings back the status and navigation bars of the activity's window. */
    fun showSystemBars(activity: Activity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView)
            ?.show(WindowInsetsCompat.Type.systemBars())
    }
}
