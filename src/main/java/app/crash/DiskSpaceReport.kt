/*
 * Builds a DiskAvailableSpaceLow event when invoked. The event carries the CacheUtils cache size
 * and the SVGA download folder size, and is always marked unsuccessful.
 */
package app.crash

import android.content.Context
import app.util2.CacheUtils
import app.util3.SvgaPaths
import mobi.renvitec.common.event.EventReporter
import java.io.File

internal class DiskSpaceReport(private val context: Context) :
    Function0<Unit> {
    override fun invoke() {
        // Available space is not measured here and is always reported as 0.
        val firstAvailable = 0L
        var fresco = CacheUtils.getCacheSize(context)
        var svgaDownloads = 0L
        val svgaDownloadDir = File(
            SvgaPaths.getSvgaDownloadDir()
        )
        // A missing or non-directory path keeps the size at 0.
        if (svgaDownloadDir.exists() && svgaDownloadDir.isDirectory) {
            svgaDownloads = CacheUtils.calculateSize(svgaDownloadDir)
        }
        val params = EventReporter.EventBuilder("DiskAvailableSpaceLow")
        // Sizes are integer-divided by 1024, so 1536 becomes 1.
        params.put("first_available", firstAvailable / 1024)
        params.put("fresco", fresco / 1024)
        params.put("svga_downloads", svgaDownloads / 1024)
        params.put("is_success", false)
        params.build()
    }
}
