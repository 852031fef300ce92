package app.push

/** The HMS push token last fetched by the Huawei channel; null until then. */
object HmsTokenHolder {
    @JvmField
    @Volatile
    var token: String? = null
}
