package app.util2

/**
 * 当 ConfigUtil.loaded 为 false 时调用 ConfigUtil.requestServerConfig
 */
object FlushLogsIfNeeded : Function0<Unit> {
    override fun invoke() {
        // Requests the server config only while loaded is false, otherwise does nothing.
        if (false == ConfigUtil.loaded) {
            ConfigUtil.requestServerConfig()
        }
    }
}
