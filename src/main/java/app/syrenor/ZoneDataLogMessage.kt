package app.syrenor

/** Log text for the zone's tabs as loaded; built only when invoked. */
class ZoneDataLogMessage(val list: List<SyreNorTab>?) :
    () -> String {
    override fun invoke(): String {
        return "zone data on changed: $list"
    }
}
