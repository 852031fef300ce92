package app.settings

/** Process-wide network settings: the provider they come from, installed by ApiRequests when it loads. */
object NetworkSettings {
    @JvmField
    var provider: Provider? = null

    /** Supplies the network settings. */
    interface Provider
}
