package popup

/**
 * An entry of a report menu. Its Listener hears a click on the entry.
 */
class ReportItem {
    interface Listener {
        fun onReportClick(item: ReportItem)
    }
}
