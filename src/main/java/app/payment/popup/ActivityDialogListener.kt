package app.payment.popup

import app.pay.tracking.PopBackCallback
import app.pay.ui.PayDialog
import app.pay.ui.PayDialogListener
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity

/**
 * Shows the prepared pay dialog over [activity] when the user leaves the page with Back.
 */
class ActivityDialogListener(private val activity: GeneralPayActivity) : PopBackCallback, PayDialogListener {
    var dialog: PayDialog? = null

    override fun onTriggered() {
        dialog?.showDialog(activity)
    }
}
