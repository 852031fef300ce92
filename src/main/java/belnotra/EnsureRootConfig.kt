/*
 * Holds a lazily read config flag, true unless the value is zero (default 1), and a mutable
 * handled marker.
 */
package belnotra

import app.util2.ConfigUtil
import app.util2.AppContext

object EnsureRootConfig {
    val ensureRootFlag = lazy {
        ConfigUtil.getIntOrDefault(AppContext.getApplication(), "ddl.handle_by_ensure_root", 1) != 0
    }

    var ensureRootHandled = false
}
