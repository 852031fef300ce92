package app.syrenor

class LogTabsInfo(val list: List<SyreNorTab>) :
    () -> String {
    override fun invoke(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("getTabsInfo on changed: ")
        // The text depends on each SyreNorTab's toString().
        stringBuilder.append(list)
        return stringBuilder.toString()
    }
}
