/*
 * Applies a newly received multi-line config, or a null one, to shared routing and merge-request
 * state. It logs and stores the config, picks and marks a backup route, then builds path matchers
 * and copies the merge and forbidden-window settings. refreshRoutes on the given manager is called
 * last, after every field has been assigned.
 */
package app.network.routing

import app.fiction.reader.AppUtils
import app.merge.MergeRequestHelper

private class MultiLineConfigUpdater(val manager: RouteManager) : (MultiLineConfig?) -> Unit {
    override fun invoke(config: MultiLineConfig?) {
        AppUtils.logGlobal(ConfigUpdateLog(config))

        RouteManager.config = config

        // Prefers config.backupRoute; if that is null, a backupHost "h" yields a new core Route
        // for "h"; with neither, or no config, there is no current route.
        RouteManager.currentRoute = config?.backupRoute ?: if (config != null) {
            config.backupHost?.let {
                Route().apply {
                    host = it
                    forCore = true
                }
            }
        } else {
            null
        }

        RouteManager.currentRoute?.isBackup = true
        RouteManager.currentRoute?.baseWeight = -1
        if (RouteManager.currentRoute?.forCore == true && RouteManager.currentRoute?.pathList == null) {
            RouteManager.currentRoute?.pathList = config?.corePath
        }

        if (config != null) {

            RouteManager.routeSource = config.corePath?.let(::PathMatcher)


            MergeRequestHelper.collectDuration = config.mergeRequestCollectDuration
            MergeRequestHelper.allowMatcher = config.mergeRequestPathList?.let(::PathMatcher)
            MergeRequestHelper.pathList = config.mergeRequestPathList
            MergeRequestHelper.denyMatcher = config.mergeRequestBlockList?.let(::PathMatcher)
            MergeRequestHelper.blockList = config.mergeRequestBlockList
            // Merging stays on only while notRetryAfterMergeRequestFailed is exactly 0; any other
            // value turns it off.
            MergeRequestHelper.enabled =
                config.notRetryAfterMergeRequestFailed == 0

            val duration = config.forbiddenDuration
            // Zero or negative durations keep the previous window, 60000 ms by default.
            if (duration > 0) {
                RequestWrapper.forbiddenDuration = duration
            }
        } else {
            // A null config clears only the route matcher; merge settings and forbiddenDuration
            // keep their last values.
            RouteManager.routeSource = null
        }

        manager.refreshRoutes()
    }
}
