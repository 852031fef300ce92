package mobi.renvitec.ads.provider.max.mediation

/**
 * A mediation adapter of the app's ad suppliers: it names the vendor whose ads it loads, the key
 * under which that supplier is registered.
 */
interface MGMediation {
    fun vendorName(): String
}
