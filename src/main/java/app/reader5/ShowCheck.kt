package app.reader5

class ShowCheck(private val controller: ImReaderNotifyController) : (Int) -> Unit {
    override fun invoke(count: Int) {
        if (!controller.canShowNotification()) {
            return
        }
        // Permission is checked first. Counts of zero or less never show the popup.
        if (count > 0) {
            controller.popup.show(count)
        }
    }
}
