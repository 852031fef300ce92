/*
 * Builds a URL from a path and a host through a new BaseRoute on each call; FileDownloader2 uses
 * it as its urlBuilder.
 */
package app.startup

import download2.BaseRoute
import download2.SampleConfig

object RouteUrlBuilder : Function2<String, String, String> {
    override operator fun invoke(url: String, host: String): String {
        return BaseRoute(host, SampleConfig()).buildUrl(url)
    }
}
