package app.diagnostics2

import android.app.Application
import android.os.Build
import android.os.Process
import java.io.File

/**
 * The name and the ABI of the running process, for crash and device reports.
 */
object ProcessNameProvider {

    /**
     * API 28+ asks Application; older versions read /proc/self/cmdline. "" when neither works.
     */
    fun getProcessName(): String {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName()
        }
        return runCatching {
            File("/proc/self/cmdline").readText().trim { it <= ' ' || it == '\u0000' }
        }.getOrDefault("")
    }

    /**
     * The first ABI of the process's bitness, e.g. arm64-v8a for a 64-bit process; null when the
     * device lists none.
     */
    @Suppress("DEPRECATION")
    fun currentAbi(): String? {
        if (Build.VERSION.SDK_INT < 23) {
            return Build.CPU_ABI
        }
        val abis = if (Process.is64Bit()) Build.SUPPORTED_64_BIT_ABIS else Build.SUPPORTED_32_BIT_ABIS
        return abis.firstOrNull()
    }
}
