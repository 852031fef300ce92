package app.syrenor

class LogTabsInfo(val list: List<ContentLoader>) :
    () -> String {
    override fun invoke(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("getTabsInfo on changed: ")
        // The text depends on each ContentLoader's toString().
        stringBuilder.append(list)
        return stringBuilder.toString()
    }
}
