package app.diagnostics2

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.util2.AppContext

object DeviceInfoHolder {
    fun is64BitDevice(): Boolean = is64Bit.value


    val abiList = lazy {
        val info: MutableList<String> = ArrayList(Build.SUPPORTED_ABIS.size)
        Build.SUPPORTED_ABIS.forEach {
            info.add(it)
        }
        info.toString()
    }

    val is64Bit = lazy {
        // Any ABI containing "64", such as arm64-v8a or x86_64, marks the device as 64-bit.
        abiList.value.contains("64")
    }

    val maxMemory = lazy {
        (AppContext.getApplication()?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
            val memoryInfo = ActivityManager.MemoryInfo()
            this.getMemoryInfo(memoryInfo)
            // Gives the heap limit in MB, e.g. 536870912 bytes gives 512; memoryInfo is not part
            // of the result.
            Runtime.getRuntime().maxMemory() / 1024L / 1024L
        }
    }

    var initialized = false
}
