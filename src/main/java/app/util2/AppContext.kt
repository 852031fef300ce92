package app.util2

import android.app.Application
import android.content.Context
import java.util.Random

/** Callers that name it MTAppUtil get the same object. */
typealias MTAppUtil = AppContext

/**
 * The Kotlin face of AppHelper's process-wide statics, with property access. Holds no state of
 * its own: every member reads AppHelper, so AppHelper.application must be assigned first.
 */
object AppContext {

    /** Build facts, as AppHelper.AppConfig holds them. */
    object AppConfig {
        val channel: String get() = AppHelper.AppConfig.channel

        /** The build flavour; this build's flavour is its channel. */
        val FLAVOR: String get() = AppHelper.AppConfig.channel

        /** True in release (official) builds, false in debug builds. */
        val enabled: Boolean get() = AppHelper.AppConfig.enabled
    }

    /** Release-build switch, the same as AppConfig.enabled. */
    object Const {
        val enabled: Boolean get() = AppHelper.AppConfig.enabled
    }

    @get:JvmName("application")
    val application: Application get() = AppHelper.getApplication()

    @get:JvmName("context")
    val context: Context get() = AppHelper.getContext()

    @get:JvmName("globalContext")
    val globalContext: Context get() = AppHelper.getApplication()

    val config: AppHelper.AppConfig? get() = AppHelper.config

    val random: Random get() = AppHelper.random

    @get:JvmName("versionName")
    val versionName: String? get() = AppHelper.getVersionName()

    @JvmStatic
    fun getApplication(): Application = AppHelper.getApplication()

    fun getBaseApplication(): Application = AppHelper.getApplication()

    @JvmStatic
    fun app(): Application = AppHelper.getApplication()

    @JvmStatic
    fun get(): Application = AppHelper.getApplication()

    @JvmStatic
    fun getContext(): Context = AppHelper.getContext()

    /** The app's own package name (its store page is opened for updates). */
    @JvmStatic
    fun getPackageName2(): String? = AppHelper.getContext().packageName

    fun getCurrentActivity(): Context? = AppHelper.getCurrentActivity()

    fun getString(resId: Int): String = AppHelper.getString(resId)

    @JvmStatic
    fun getString3(resId: Int): String = AppHelper.getString(resId)

    fun getColor(colorId: Int): Int = AppHelper.getColor(colorId)

    fun getVersionName(): String? = AppHelper.getVersionName()

    fun getAppName(): String? = AppHelper.getAppName()

    @JvmStatic
    fun getUserAgent(context: Context): String? = AppHelper.getUserAgent(context)

    fun isInPercentage(percent: Int): Boolean = AppHelper.isInPercentage(percent)

    fun isAdEnabled(): Boolean = AppHelper.isAdEnabled()

    fun isLogEnabled(): Boolean = AppHelper.isLogEnabled()

    fun isDebug(): Boolean = AppHelper.isDevBuild()

    fun isOfficial(): Boolean = AppHelper.isOfficialBuild()

    /** Internal (test) builds are the ones that are not official. */
    fun isInternal(): Boolean = !AppHelper.isOfficialBuild()

    /** Runs block only in debug builds. */
    inline fun debugOnly(block: () -> Unit) {
        if (AppHelper.isDevBuild()) block()
    }
}
