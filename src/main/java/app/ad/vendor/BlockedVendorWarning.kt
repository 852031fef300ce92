/*
 * When invoked, builds one "AdWarning" event of type "block" per vendor name, carrying the data
 * message. The shared BlockedVendors list is used to skip names already reported.
 */
package app.ad.vendor


class BlockedVendorWarning(
    private val vendorName: String,
    private val data: String,
) : () ->  Unit {
    override fun invoke() {
        val blockedVendors = BlockedVendors.blockedVendors
        // 每个被屏蔽的vendor只上报一次
        if (!blockedVendors.contains(vendorName)) {
            // The name is recorded before the event is built, so repeated invocations for the same
            // vendor produce nothing.
            blockedVendors.add(vendorName)
            val event = mobi.renvitec.common.event.EventReporter.EventBuilder("AdWarning").put("type", "block")
            event.put("vendor", vendorName)
            event.put("message", data)
            event.build()
        }
    }
}
