/*
 * Keeps a JSON record of the app's version history in preferences under SP_KEY_VERSION_INFO, built
 * once on first access to versionInfo. The loader compares the installed version name with the
 * stored cur_version. On a change it moves the old value into last_version, sets last_main_version
 * when the major.minor part differs, fills first_version if it is missing, and saves the record.
 * With nothing stored, it writes a fresh record whose last_main_version is "0.0". isFirstInstall
 * and reportNewInstall both read this record.
 */
package app.util2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.common.event.EventReporter

/**
 * 版本管理工具类
 * 负责应用版本信息的获取与升级记录
 */
object VersionUtil {

    var isNewInstall: Boolean = false
    var isFirstLaunch: Boolean = false
    /**
     * The renamed JVM getter keeps the property from clashing with the explicit getVersionInfo
     * method on the JVM.
     */
    @get:JvmName("versionInfoValue")
    val versionInfo by lazy(VersionInfoLoader)
    @JvmStatic
    fun getVersionInfo(): JSONObject {
        return versionInfo
    }

    /**
     * True only when the record lacks last_main_version. A fresh record sets it to "0.0", so this
     * holds only for a stored record in which no main-version change has been recorded.
     */
    fun isFirstInstall(): Boolean {
        return getVersionInfo()["last_main_version"] == null
    }

    @JvmStatic
    fun reportNewInstall() {
        // Both flags must be true before the event is built; each starts false.
        if (!isNewInstall) {
            return
        }
        if (!isFirstLaunch) {
            return
        }
        EventReporter.EventBuilder("NewInstall").apply {
            put("version", getVersionInfo().getString("cur_version"))
        }.build()
    }

    private object VersionInfoLoader : Function0<JSONObject> {
        override fun invoke(): JSONObject {
            // A missing version name is treated as "0.0.0".
            val nativeVersion: String = AppHelper.getVersionName() ?: "0.0.0"
            val versionInfoCache = PrefsUtil.getString4("SP_KEY_VERSION_INFO")
            var versionInfo: JSONObject? = null
            versionInfoCache?.let {
                LogCachedVersionInfo(it)
                versionInfo = JSON.parseObject(it, JSONObject::class.java)
                versionInfo!!.let {
                    val lastVersion: String? = it.getString("cur_version")
                    // When the stored cur_version already matches, nothing is changed or written.
                    if (nativeVersion != lastVersion) {
                        it["cur_version"] = nativeVersion
                        if (lastVersion != null) { // 当前版本发生了升级才记录
                            it["last_version"] = lastVersion
                            // For example, 1.2.3 to 1.3.0 gives main versions 1.2 and 1.3, so
                            // last_main_version becomes "1.2"; 1.2.3 to 1.2.4 leaves it as it was.
                            val curMainVersion = getMainVersion(nativeVersion)
                            val lastMainVersion = getMainVersion(lastVersion)
                            if (curMainVersion != lastMainVersion) {
                                it["last_main_version"] = lastMainVersion
                            }
                        }
                        val firstVersion: String? = it.getString("first_version")
                        // When first_version is missing or empty, the previous cur_version is
                        // used, and that is null if the record had no cur_version either.
                        if (firstVersion.isNullOrEmpty()) {
                            it["first_version"] = lastVersion
                        }
                        LogUpgradeVersion(it)
                        PrefsUtil.putString("SP_KEY_VERSION_INFO", JSON.toJSONString(it))
                    }
                }
            }
            if (versionInfo == null) {
                // A record is created only when nothing was stored; its first and current versions
                // are both the installed one.
                versionInfo = JSONObject().apply {
                    this["cur_version"] = nativeVersion
                    this["first_version"] = nativeVersion
                    this["last_version"] = "0.0.0"
                    this["last_main_version"] = "0.0"
                }
                LogNewVersionInfo(versionInfo!!)
                PrefsUtil.putString("SP_KEY_VERSION_INFO", JSON.toJSONString(versionInfo))
            }
            LogInitVersionInfo(versionInfo!!)
            return versionInfo!!
        }
    }

    /**
     * 提取主版本号（去除修订号）
     * 示例：1.2.3 → 1.2
     *
     * @param version 完整版本号字符串
     * @return 主版本号字符串
     */
    fun getMainVersion(version: String): String {
        // Cuts at the last dot: "1.2.3" gives "1.2", "1.2" gives "1", and a string with no dot
        // comes back unchanged.
        var resultMainVersion = version
        for (i in version.indices.reversed()) {
            if (version[i] == '.') {
                resultMainVersion = version.substring(0, i)
                break
            }
        }
        return resultMainVersion
    }
}
