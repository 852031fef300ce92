package app.module

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

/**
 * Checks the install sessions Play reports: each one still running is logged, and when none is
 * running the next waiting install job starts. A failed query counts as none running.
 */
internal object ActiveSessionsListener : OnCompleteListener<List<SplitInstallSessionState>> {
    override fun onComplete(task: Task<List<SplitInstallSessionState>>) {
        val states = if (task.isSuccessful) task.result else null
        val running = states.orEmpty().filter {
            when (it.status()) {
                SplitInstallSessionStatus.PENDING,
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION,
                SplitInstallSessionStatus.DOWNLOADING,
                SplitInstallSessionStatus.DOWNLOADED,
                SplitInstallSessionStatus.INSTALLING,
                SplitInstallSessionStatus.CANCELING -> true
                else -> false
            }
        }
        running.forEach { ActiveSessionLog(it) }
        if (running.isEmpty()) ModuleInstaller.pollNewJob()
    }
}
