/*
 * Builds file paths for SVGA downloads under the app files directory and for web files under the
 * app cache directory.
 */
package app.util3

import app.util2.AppHelper

object SvgaPaths {
    /**
     * Resolved on first use, so the application must be available by then.
     */
    private val filesDir by lazy { AppHelper.getApplication().filesDir.toString() }
    private val cacheDir by lazy { AppHelper.getApplication().cacheDir.toString() }
    @get:JvmName("svgaDownloadDirValue")
    private val svgaDownloadDir by lazy { "$filesDir/svga-downloads/" }
    val webFilesDir by lazy { "$cacheDir/web-files/" }

    fun getSvgaDownloadDir(): String = svgaDownloadDir
    fun getWebFilePath(fileName: String): String = webFilesDir + fileName
}
