/*
 * Couples a host with a mutable ordering score that starts at 20000.
 */
package audio.multiline

import download2.BaseRoute
import download2.SampleConfig

class RouteHost(val host: String) : BaseRoute(host, SampleConfig()) {
    var penaltyScore = 20000
}
