package app.util2

import android.content.Intent
import android.os.Process

/**
 * Restarts the app so a changed setting takes effect: the launch activity is started in a fresh
 * task; with killProcess the current process then ends.
 */
object PermissionResolver {
    fun requestRestart(killProcess: Boolean) {
        val application = AppHelper.getApplication()
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        application.startActivity(intent)
        if (killProcess) {
            Process.killProcess(Process.myPid())
        }
    }
}
