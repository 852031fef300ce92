/*
 * Collects language, route, app version, user and device details into a JSON object when the task
 * is constructed, and reports that object as the task's result. startCheck reports it right away.
 * onTimeout reports the same data instead of a timeout failure, and setResult keeps only whichever
 * arrives first.
 */
package app.netcheck

import android.os.Build
import app.core2.UserManager
import app.diagnostics.ResultStatus
import app.network.routing.Route
import app.network.routing.RouteManager
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.LanguageManager
import com.alibaba.fastjson.JSONObject

/**
 * 获取用户的基本信息
 */
internal class UserInfoTask : CheckTask() {

    /**
     * Filled once in init, so it reflects the state when the task is created, not when it runs.
     */
    val info = JSONObject()

    init {
        info["language"] = LanguageManager.currentLanguage
        info["routes_list"] = RouteManager.routes.toString()
        info["default_route"] = Route.getRoute(LanguageManager.currentLanguage).host
        // A null config stores null for both the backup route and the routes entries.
        info["backup_route_host"] = RouteManager.config?.backupRoute
        info["routes"] = RouteManager.config?.routes
        info["package_name"] = AppHelper.getPackageName()
        info["apk_ver_name"] = AppHelper.getVersionName()
        info["apk_ver_code"] = AppHelper.getVersionCode()
        info["uid"] = UserManager.getUserId()
        info["udid"] = DeviceInfo2.udid
        info["os"] = Build.VERSION.RELEASE
    }

    override val priority: Int
        get() = 1
    override val taskName: String
        get() = "user_info_task"

    override fun startCheck() {
        super.startCheck()
        log(tag = t) { "parseResult" }
        notifyStart()
        val resultStatus = ResultStatus()
        resultStatus.resultInfo = info.toJSONString()
        setResult(resultStatus)
    }

    /**
     * Unlike the base class, this override does not check finished itself; setResult discards the
     * call if startCheck has already reported.
     */
    override fun onTimeout() {
        log(tag = t) { "parseResult" }
        notifyStart()
        val resultStatus = ResultStatus()
        resultStatus.resultInfo = info.toJSONString()
        setResult(resultStatus)
    }
}
