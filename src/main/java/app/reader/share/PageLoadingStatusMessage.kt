/*
 * Builds a log line from a fixed prefix followed by the activity's paid-content flag, for example
 * one ending in true.
 */
package app.reader.share

import mobi.renvitec.module.basereader.activity.BaseReadActivity

/**
 * 加载状态日志
 */
class PageLoadingStatusMessage(
    private val activity: BaseReadActivity<*>
) : () -> String {

    override fun invoke(): String {
        return "pageLoadingStatusLiveData " +
                activity.isPaidContent
    }
}
