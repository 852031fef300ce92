package netinfo

/**
 * One snapshot of the device's network state for the network check report. A field keeps its
 * default when its reading is not permitted or fails.
 */
class NetworkInfoRecord {
    var isNetworkAvailable: Boolean = false

    /** "WIFI", "2G", "3G", "4G" or "Other"; empty when the phone state may not be read. */
    var netWorkType: String = ""

    /** Name of the mobile network operator; empty when the phone state may not be read. */
    var mobileType: String = ""

    var wifiRssi: Int = 0

    /** Wi-Fi signal level from 0 (none) to 4 (great). */
    var wifiLevel: Int = 0
    var wifiLevelValue: String = ""

    /** The device's own IPv4 address on its network. */
    var ip: String = ""

    /** The first DNS server of the active network, or "*" when it has none. */
    var dns: String = ""

    var isRoaming: Boolean = false

    /** What the net tool page reports about the resolver and address it saw; filled when it answers. */
    var totalName: String = ""

    /** Mobile signal level from 0 (none) to 4 (great). */
    var mobileLevel: Int = 0
    var mobileLevelValue: String = ""

    /** Milliseconds taken to gather the record. */
    var costTime: Long = 0
}
