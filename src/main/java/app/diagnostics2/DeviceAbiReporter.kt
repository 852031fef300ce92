package app.diagnostics2

import mobi.renvitec.common.event.EventReporter

object DeviceAbiReporter : () -> Unit {
    override fun invoke() {
        val c = EventReporter.EventBuilder("DeviceAbi")
        val s = ProcessNameProvider.currentAbi()
        // A missing ABI is reported as the literal string "null", not left out.
        c.put("abi", s ?: "null")
        c.put("support_abi", DeviceInfoHolder.abiList.value)
        c.put("is_support_64abi", DeviceInfoHolder.is64BitDevice())
        c.build()
    }
}
